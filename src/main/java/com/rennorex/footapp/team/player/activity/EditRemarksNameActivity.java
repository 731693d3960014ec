/*
 * Edits a player's remark name. The detail from the "detailData" extra supplies the player id and
 * the current name. Save trims the text and, if it is not empty, sends remarkname and playerid
 * through editTeamPlayer. On success it posts NoticeEvent and FeedbackEvent on the bus and closes.
 * Cancel closes without saving, and the reset icon clears the field.
 */
package com.rennorex.footapp.team.player.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.TeamPlayerDetail;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.FeedbackEvent;
import com.rennorex.footapp.event.NoticeEvent;
import com.rennorex.footapp.net.HttpDataManager;

import java.util.HashMap;

/**
 * 修改备注名称
 */
public class EditRemarksNameActivity extends BaseTitleBarActivity {


    public EditText remarksInput;
    /**
     * Read from the detail in initData and sent with every save.
     */
    public int playerId;
    private TeamPlayerDetail.TeamPlayerDetailData playerDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_remarks_name;
    }

    public void initView() {
        initTitleBar();
        this.remarksInput = (EditText) this.findViewById(R.id.et_remarks_name);
        ((ImageView) this.findViewById(R.id.iv_reset)).setOnClickListener(this);

    }

    public void initData() {
        this.playerDetail = (TeamPlayerDetail.TeamPlayerDetailData) this.getIntent().getSerializableExtra("detailData");
        this.playerId = this.playerDetail.player.getPlayerid();
        // Prefills the current name and puts the cursor after its last character. initView must
        // have run first so that remarksInput is set.
        String remarksName = this.playerDetail.player.remarkname;
        this.remarksInput.setText(remarksName);
        this.remarksInput.setSelection(remarksName.length());
    }

    private void initTitleBar() {
        setCenterTitle(R.string.remarks_name);
        setLeftTitle(R.string.cancel);
        setRightTitle(R.string.save);
        setRightTitleColor(getResources().getColor(R.color.c009F5C));
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onSave();
            }
        });
    }

    private void onSave() {
        // The text is trimmed, so a name made only of spaces counts as empty and shows a prompt
        // instead of sending a request.
        String remarks = remarksInput.getText().toString().trim();
        if (!TextUtils.isEmpty(remarks)) {
            submitRemarks(remarks);
        } else {
            ToastUtils.showToast("请输入备注名");
        }
    }

    private void submitRemarks(String remarks) {
        // The loader is shown before the request is built and is hidden in both callbacks.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("remarkname", remarks);
        params.put("playerid", this.playerId + "");
        HttpDataManager.getHttpManager().editTeamPlayer(params,
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                        // NoticeEvent and FeedbackEvent are posted before finish so that
                        // subscribed screens, such as the player editor's refresh, show the new
                        // name.
                        BusHelper.instance.postEvent(new NoticeEvent());
                        BusHelper.instance.postEvent(new FeedbackEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, long errorCode) {
                        hideLoading();
                        // Only a 401 shows a message. Other failures hide the loader and leave the
                        // screen open.
                        if (errorCode == 401L) {
                            ToastUtils.showToast("您没有修改权限");
                        }
                    }

                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The activity is the reset icon's click listener, so this override empties the input.
        this.remarksInput.setText("");
    }

}
