/*
 * Shows a cup's teams in two lists: approved teams (passlist) and applying teams (applylist), both
 * loaded by one teamlist request. initView builds the views and item clicks, and initData sends
 * the request. The response fills the passed/total count, the two adapters and the empty-list
 * placeholders. Clicking a team stores its id in shared preferences under create_team_id, then
 * opens LookTeamActivity2.
 */
package com.rennorex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rennorex.adapter.ApplyTeamAdapter;
import com.rennorex.adapter.AuditTeamAdapter;
import com.rennorex.base.BaseFragment;
import com.rennorex.entity.CompetitionData;
import com.rennorex.entity.CompetitionTeam;
import com.rennorex.footapp.App;
import com.rennorex.footapp.LookTeamActivity2;
import com.rennorex.footapp.R;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class FragmentCompetitionData extends BaseFragment implements View.OnClickListener {
    private ListViewForScrollView lv_audit_team;
    private ListViewForScrollView lv_apply_team;
    /**
     * Null until a response arrives. Item clicks index its lists by position, which matches the
     * rows because each adapter is built from the same list.
     */
    private CompetitionData competitionData;
    private ImageView iv_not_team, iv_not_team2;
    private RelativeLayout rel_not_team1, rel_not_team2;
    private TextView tv_ratio;
    private Button mBt_apply_competition;
    private TextView tv_apply_state;
    private TextView tv_attestation_state;
    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.competition_data_fragment, null);
        lv_audit_team = (ListViewForScrollView) view.findViewById(R.id.lv_audit_team);
        lv_apply_team = (ListViewForScrollView) view.findViewById(R.id.lv_apply_team);
        iv_not_team = (ImageView) view.findViewById(R.id.iv_not_team);
        iv_not_team2 = (ImageView) view.findViewById(R.id.iv_not_team2);
        lv_audit_team.setFocusable(false);
        lv_apply_team.setFocusable(false);
        rel_not_team1 = (RelativeLayout) view.findViewById(R.id.rel_not_team1);
        rel_not_team2 = (RelativeLayout) view.findViewById(R.id.rel_not_team2);
        tv_ratio = (TextView) view.findViewById(R.id.tv_ratio);

        lv_audit_team.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, LookTeamActivity2.class);
                // The team id travels through shared preferences rather than the intent, replacing
                // any create_team_id stored before.
                SharedUtil.putString(mActivity, "create_team_id", ((CompetitionTeam) competitionData.getPasslist().get(position)).getTeamid() + "");
                startActivity(intent);
            }
        });
        lv_apply_team.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, LookTeamActivity2.class);
                SharedUtil.putString(mActivity, "create_team_id", ((CompetitionTeam) competitionData.getApplylist().get(position)).getTeamid() + "");
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void initData() {

        String url = ProtUtil.PATH + "cup/teamlist"
                + "?userid=" + SharedUtil.getString(mActivity, "user_id")
                + "&token=" + SharedUtil.getString(mActivity, "login_token")
                + "&cupid=" + SharedUtil.getInt(mActivity, "Competition_Cupid");
        // The views are filled only later, when the response arrives; base initData runs right
        // after the request is sent.
        getData(url);
        super.initData();
    }

    private void getData(String url) {
        App.httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            // A failure shows a short message and leaves competitionData null. The lists stay without
            // adapters, so no item can be clicked.
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                analysisData(result.result);
            }
        });
    }

    private void analysisData(String response) {
        competitionData = JSON.parseObject(response, CompetitionData.class);
        int total = competitionData.getTotal();
        int passcount = competitionData.getPasscount();
        // Example: passcount 3 and total 8 show "(3/8)".
        tv_ratio.setText("(" + passcount + "/" + total + ")");

        AuditTeamAdapter auditTeamAdapter = new AuditTeamAdapter(mActivity, competitionData.getPasslist());
        // A placeholder is made visible only for an empty list; a non-empty list leaves it as the
        // layout set it.
        if (competitionData.getPasslist().size() == 0) {
            rel_not_team1.setVisibility(View.VISIBLE);
            iv_not_team.setVisibility(View.VISIBLE);
        }
        if (competitionData.getApplylist().size() == 0) {
            rel_not_team2.setVisibility(View.VISIBLE);
            iv_not_team2.setVisibility(View.VISIBLE);
        }
        // Both adapters wrap the parsed lists directly, so clicks and rows share one source.
        ApplyTeamAdapter applyTeamAdapter = new ApplyTeamAdapter(mActivity, competitionData.getApplylist());

        lv_audit_team.setAdapter(auditTeamAdapter);
        lv_apply_team.setAdapter(applyTeamAdapter);

    }


    @Override
    public void onClick(View v) {


        switch (v.getId()) {


        }
    }
}
