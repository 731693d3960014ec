/*
 * Shows a team's logo, name, area and build date and lets the user join it, with the flow chosen
 * by the "type" extra. Type 1 takes a scanned string, uses its last slash-separated segment as the
 * invite code and fetches the team with scanTeam. Type 0 uses the ScanTeamInfo, team id and code
 * passed in by InviteCodeActivity. Type 2 fetches the team by id through loadTeamInfo. The join
 * button calls beInvite for type 2 and joinByInviteCode otherwise. Both open
 * JoinTeamSuccessActivity with the type, the team id, and either the displayed team name or the
 * server message.
 */
package com.rennorex.footapp.team.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.player.bean.ScanTeamInfo;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.RoundCornerTransform;

public class JoinTeamActivity extends BaseTitleBarActivity {

    /**
     * Read in initData: 0, 1 and 2 select a flow. Any other value leaves the layout's texts and
     * loads nothing, and the join button then takes the joinByInviteCode path.
     */
    private int joinType;
    private ScanTeamInfo scanTeamInfo;
    private String inviteCode = "";
    private long teamId;
    private TextView titleText;
    private ImageView teamLogo;
    private TextView teamNameText;
    private TextView teamAreaText;
    private TextView teamDateText;
    private TextView joinTypeText;
    private TextView joinButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_team;
    }

    /**
     * Any exception while filling the views is swallowed, so partly filled views can remain.
     */
    private void showTeamInfo(TeamInfoResponse teamInfoResponse){
        try {
            // An empty or null logo falls back to the bundled default image.
            if (!TextUtils.isEmpty(teamInfoResponse.logo)) {
                Glide.with(this).load(teamInfoResponse.logo+"?imageView2/1/w/180/h/180"
                ).transform(new RoundCornerTransform(this, 5))
                        .into(teamLogo);
            } else {
                Glide.with(this).load(R.drawable.default_team_logo).into(teamLogo);
            }
            // A null name becomes an empty string; area and build date are passed to setText as
            // they are.
            teamNameText.setText(teamInfoResponse.name == null ? "" : teamInfoResponse.name);
            teamAreaText.setText(teamInfoResponse.areaname);
            teamDateText.setText(teamInfoResponse.builddate);
        } catch (Exception e) {
        }
    }

    /**
     * Success and failure both open JoinTeamSuccessActivity. On success it gets the team name; on
     * failure it gets the server message instead. The extra uses the teamId field, not the
     * parameter, though initView passes that same field.
     */
    private void beInvite(long teamId) {
        HttpDataManager.getHttpManager().beInviteInterface(String.valueOf(teamId), "beinvited", "",
                "", "", false, false, new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        hideLoading();
                        Intent intentJoinTeamSuccess = new Intent(JoinTeamActivity.this, JoinTeamSuccessActivity.class);
                        // The name is read back from the text view, so it is empty if the team
                        // info had not loaded yet.
                        String jointeamname = teamNameText.getText().toString();
                        intentJoinTeamSuccess.putExtra("type",joinType);
                        intentJoinTeamSuccess.putExtra("teamid",JoinTeamActivity.this.teamId);
                        intentJoinTeamSuccess.putExtra("teamName", jointeamname);
                        startActivity(intentJoinTeamSuccess);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, long code) {
                        hideLoading();
                        Intent intentJoinTeamSuccess = new Intent(JoinTeamActivity.this, JoinTeamSuccessActivity.class);
                        intentJoinTeamSuccess.putExtra("type",joinType);
                        intentJoinTeamSuccess.putExtra("teamid",JoinTeamActivity.this.teamId);
                        intentJoinTeamSuccess.putExtra("message", msg);
                        startActivity(intentJoinTeamSuccess);
                        finish();
                    }
                });
    }

    /**
     * No loading view is shown here. A null response is ignored, and a failure only toasts the
     * message.
     */
    public void loadTeamInfo(long teamId) {
        HttpDataManager.getHttpManager().teamInfo(teamId+"", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object!=null) {
                    try {
                        TeamInfoResponse teamInfoResponse = (TeamInfoResponse) JsonUtils.fromJson(object.toString(),
                                TeamInfoResponse.class);
                        showTeamInfo(teamInfoResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });
    }


    /**
     * Same display steps as showTeamInfo, but for the team object carried in ScanTeamInfo.
     */
    public void showTeam(ScanTeamInfo.TeamInfo.Team team) {
        try {
            if (!TextUtils.isEmpty(team.logo)) {
                Glide.with(this).load(team.logo+"?imageView2/1/w/180/h/180")
                        .transform(new RoundCornerTransform(this, 5))
                        .into(teamLogo);
            } else {
                Glide.with(this).load(R.drawable.default_team_logo).into(teamLogo);
            }

            teamNameText.setText(team.name == null?"":team.name);
            teamAreaText.setText(team.areaname);
            teamDateText.setText(team.builddate);
        } catch (Exception e) {
        }
    }
    /**
     * The whole scanned string is passed to scanTeamInfo as the request address.
     */
    public void scanTeam(String str){
        showLoading();
        HttpDataManager.getHttpManager().scanTeamInfo(str, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.log("scanTeamInfo", "object", "object:" + object.toString());
                hideLoading();
                try {
                    ScanTeamInfo mScanTeamInfo = (ScanTeamInfo) JsonUtils.fromJson(object.toString(),
                            ScanTeamInfo.class);
                    // teamId is replaced only when the full data.team chain is present. Otherwise
                    // the view keeps the layout defaults.
                    if (mScanTeamInfo != null && mScanTeamInfo.data != null && mScanTeamInfo.data.team != null) {
                        teamId = mScanTeamInfo.data.team.teamid;
                        showTeam(mScanTeamInfo.data.team);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, long code) {
                hideLoading();
                ToastUtils.showToast(msg);
                // For code 3003 the join button is hidden, the message replaces the join-type text
                // and the default logo is shown.
                if (code == 3003) {
                    joinButton.setVisibility(View.GONE);
                    joinTypeText.setText(msg);
                    teamLogo.setImageResource(R.drawable.default_team_logo);
                }
            }
        });
    }
    @Override
    public void onNoDoubleClick(View v) {

    }

    public void initView() {
        titleText = (TextView)findViewById(R.id.join_title);
        teamLogo = (ImageView)findViewById(R.id.team_logo);
        teamNameText = (TextView)findViewById(R.id.team_name);
        teamAreaText = (TextView)findViewById(R.id.team_area);
        teamDateText = (TextView)findViewById(R.id.team_date);

        joinTypeText = (TextView)findViewById(R.id.join_team_type);
        joinButton = (TextView)findViewById(R.id.join_btn);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 accepts an invitation by team id. Types 0 and 1 join with the stored
                // invite code.
                if (joinType == 2) {
                    beInvite(teamId);
                } else {
                    joinByInviteCode();
                }
            }
        });

        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initData() {
        joinType = getIntent().getIntExtra("type", 0);

        if (joinType == 1) {
            titleText.setText(R.string.scan_join_team);
            joinTypeText.setText(R.string.scan_join_team);
            String str = getIntent().getStringExtra("str");
            // For "a/b/XYZ" the segments are ["a","b","XYZ"] and the code is "XYZ". A trailing "/"
            // is dropped by split, so "a/b/" yields "b".
            String[] url = str.split("\\/");
            inviteCode = url[url.length - 1];
            scanTeam(str);
        } else if(joinType == 0) {
            titleText.setText(R.string.advise_join_team);
            joinTypeText.setText(R.string.advise_join_team);
            inviteCode = getIntent().getStringExtra("teaminvitecode");
            scanTeamInfo = (ScanTeamInfo) getIntent().getSerializableExtra("teaminfo");
            teamId = getIntent().getLongExtra("teamid", 0);
            // Expects the teaminfo extra with data.team present, as InviteCodeActivity supplies
            // it.
            showTeam(scanTeamInfo.data.team);
        } else if(joinType == 2) {
            teamId = getIntent().getLongExtra("teamid", 0);
            titleText.setText(R.string.yaoqingduiyou);
            joinTypeText.setText(R.string.yaoqingminjiaru);
            loadTeamInfo(teamId);
        }
    }

    public void joinByInviteCode(){
        // Type 0 sends "invitecode"; type 1, and any other value reaching here, sends "sweepcode".
        String type = joinType == 0 ? "invitecode" : "sweepcode";
        HttpDataManager.getHttpManager().inviteCode(type, inviteCode, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                Intent intentJoinTeamSuccess = new Intent(JoinTeamActivity.this, JoinTeamSuccessActivity.class);
                String jointeamname = teamNameText.getText().toString();
                intentJoinTeamSuccess.putExtra("type",joinType);
                intentJoinTeamSuccess.putExtra("teamid",teamId);
                intentJoinTeamSuccess.putExtra("teamName", jointeamname);
                startActivity(intentJoinTeamSuccess);
                finish();
            }

            @Override
            public void onFailure(String msg, long code) {
                // Every failure is toasted. Only code 2001 moves on to JoinTeamSuccessActivity
                // with the message; other codes leave the user on this screen.
                ToastUtils.showToast(msg);
                hideLoading();
                if (code == 2001) {
                    Intent intentJoinTeamSuccess = new Intent(JoinTeamActivity.this, JoinTeamSuccessActivity.class);
                    intentJoinTeamSuccess.putExtra("type",joinType);
                    intentJoinTeamSuccess.putExtra("teamid",teamId);
                    intentJoinTeamSuccess.putExtra("message", msg);
                    startActivity(intentJoinTeamSuccess);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs. This screen then finds its own title and back views in initView.
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes to the views it looks up and
        // the join button needs its listener.
        initView();
        initData();
    }
}
