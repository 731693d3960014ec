/*
 * Lets the user pick team roles for a player from a three-column grid and then either saves them
 * to the server or hands them back to the caller. The starting selection comes from intent extras,
 * and the adapter reports each change through onRolesChanged, which keeps a comma-joined string.
 * The save button in the title bar acts on that string. In edit mode a successful save posts a
 * NoticeEvent, which makes PlayerDetailActivity reload; in create mode the string goes back as the
 * selectRoleString result.
 */
package com.rennorex.footapp.team.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.TeamPlayerDetail;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.NoticeEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.player.adapter.TeamRoleAdapter;
import com.rennorex.footapp.util.common.LogUtil;

import java.util.HashMap;
import java.util.List;

public class SelectTeamRoleActivity extends BaseTitleBarActivity implements TeamRoleAdapter.RoleSelectionListener {

    public TeamPlayerDetail.TeamPlayerDetailData detailData;
    public String defaultRole;
    /**
     * Empty until an extra supplies defaults, so with neither extra the adapter starts with
     * nothing checked.
     */
    public String[] roles = new String[0];
    public boolean isCreate;
    /**
     * Null until the adapter first reports a change; after that it is a comma-joined list, or ""
     * when nothing is checked.
     */
    private String selectedRoleString;//选择的队员角色字符串
    public int selectedCount;//选择数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        onDataReady();
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    public void setupScreen() {
        initTitleBar();
        detailData = (TeamPlayerDetail.TeamPlayerDetailData) getIntent().getSerializableExtra("detailData");
        isCreate = getIntent().getBooleanExtra("isCreate",false);
        // When both extras are present, the detailData role below overrides this one.
        if(getIntent().getStringExtra("default_teamRole") != null){
            defaultRole = getIntent().getStringExtra("default_teamRole");
            roles = defaultRole.split(",");
        }
        if (detailData != null){
            defaultRole = detailData.role;
            roles = defaultRole.split(",");
        }
        RecyclerView roleRecyclerView = (RecyclerView) findViewById(R.id.rv_team_role);
        // Three role cells per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        roleRecyclerView.setLayoutManager(manager);
        TeamRoleAdapter adapter = new TeamRoleAdapter(this);
        adapter.setCheckedRoles(roles);
        adapter.setRoleListener(this);
        roleRecyclerView.setAdapter(adapter);
    }


    public void onDataReady() {

    }

    private void initTitleBar() {
        setCenterTitle(R.string.duineijuese);
        setLeftTitle(R.string.cancel);
        setRightTitle(R.string.save);
        setRightTitleColor(getResources().getColor(R.color.c009F5C));
        setCenterTitle(R.string.duineijuese);

        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // isCreate picks the mode: false saves through the server, while true returns the
                // string with RESULT_OK and leaves saving to the caller.
                if (!isCreate){
                    saveTeamRole();
                }else {
                    // In create mode the defaults do not count, so until the user changes the
                    // selection the string is null and the toast is shown.
                    if(!TextUtils.isEmpty(selectedRoleString)){
                        Intent intent = new Intent();
                        intent.putExtra("selectRoleString",selectedRoleString);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        ToastUtils.showToast(R.string.select_less);
                    }
                }

            }
        });
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    private void saveTeamRole() {
        // Falling back to defaultRole lets an untouched selection be saved as it came in; after
        // the user unchecks everything the string is "" rather than null, so the toast shows
        // instead.
        String role = selectedRoleString != null ? selectedRoleString : defaultRole;
        if (!TextUtils.isEmpty(role)){
            HashMap<String, String> params = new HashMap<>();
            // In edit mode detailData has to be present, because the player id comes from it.
            params.put("playerid",""+detailData.getPlayer().getPlayerid());
            params.put("role",role);
            submitRoles(params);
        }else {
            ToastUtils.showToast(R.string.select_less);
        }
    }

    @Override
    public void onRolesChanged(List<String> list) {
        selectedCount = list.size();
        if (selectedCount > 0) {
            StringBuilder builder = new StringBuilder();
            // For example a list of A and B builds ",A,B", which becomes "A,B" below.
            for (int i = 0; i < selectedCount; i++) {//得到队员角色
                builder.append("," + list.get(i));
            }
            // This check always passes here, since at least one comma was appended.
            if (builder.length() > 0) {
                selectedRoleString = builder.deleteCharAt(0).toString();

            }
            LogUtil.put("selectRoleString", selectedRoleString);
        } else {
            selectedRoleString = "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_teamrole;
    }


    private void submitRoles(HashMap<String, String> params) {
        showLoading();
        HttpDataManager.getHttpManager().editTeamPlayer(params, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object dataResult) {
                hideLoading();
                BusHelper.instance.postEvent(new NoticeEvent());
                finish();
            }

            @Override
            public void onFailure(String msg, long msgCode) {
                hideLoading();
                // Only a 401 code shows a message; other failures just hide loading and keep the
                // screen open.
                if (msgCode == 401) {
                    ToastUtils.showToast("您没有修改权限");
                }
            }
        });
    }
}
