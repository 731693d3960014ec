/*
 * Collects a team's application to a cup competition. The competition name and cupid come from the
 * intent, the team is chosen in a popup, players are chosen on a separate screen that returns
 * JSON, and coach, leader and doctor names are typed in. On submit the input is checked for a
 * chosen team and at least one player before the request is sent. Success posts FollowEvent and
 * closes the screen.
 */
package com.rennorex.footapp.competition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.FollowEvent;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.competition.dialog.SelectApplyTeamPopup;
import com.rennorex.footapp.competition.bean.ApplyData;
import com.rennorex.footapp.competition.bean.CanApplyTeamList;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class ApplyCompetitionActivity extends BaseTitleBarActivity implements SelectApplyTeamPopup.OnTeamSelectedListener {
    public String cupId;
    public SelectApplyTeamPopup teamPicker;
    /**
     * -1 means no team has been chosen yet; player picking and submission are refused until it
     * changes.
     */
    public long teamId = -1;
    /**
     * Parsed players sent with the application. playersJson holds the raw string, which is passed
     * back to the player screen as the current selection.
     */
    public JSONArray selectedPlayers = new JSONArray();
    private TextView competitionNameView;
    private TextView teamNameView;
    private TextView playersView;
    private Button submitButton;
    private String playersJson = "";
    /**
     * Sent unchanged as the application type on every submit from this screen.
     */
    private String applyType = "1";
    private String coachName = "";
    private String leaderName = "";
    private String doctorName = "";
    private EditText coachEdit;
    private EditText leaderEdit;
    private EditText doctorEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_competition;
    }

    @Override
    public void onTeamSelected(CanApplyTeamList.CanApplyTeam team) {
        teamNameView.setText(team.getName());
        // Players belong to a team, so choosing a different team clears them; the comparison must
        // run before teamId is overwritten. Picking team 5 and then 7 clears the players, while
        // picking 5 again while 5 is set keeps them.
        if (teamId != team.getTeamid()) {
            selectedPlayers = new JSONArray();
            playersJson = "";
            playersView.setText("");
        }
        teamId = team.getTeamid();
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        setCenterTitle(R.string.apply_competition);
        competitionNameView = (TextView) findViewById(R.id.tv_competition_name_value);
        teamNameView = (TextView) findViewById(R.id.tv_select_join_team_value);
        teamNameView.setOnClickListener(this);
        playersView = (TextView) findViewById(R.id.tv_select_join_players_value);
        playersView.setOnClickListener(this);
        coachEdit = (EditText) findViewById(R.id.et_coach_value);
        leaderEdit = (EditText) findViewById(R.id.et_leader_value);
        doctorEdit = (EditText) findViewById(R.id.et_doctor_value);
        submitButton = (Button) findViewById(R.id.bt_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * Must run after setupScreen, because it writes to competitionNameView. The team
     * popup is scoped to cupId.
     */
    public void loadIntentData() {
        String name = getIntent().getStringExtra("competitionName");
        cupId = getIntent().getStringExtra("cupid");
        teamPicker = new SelectApplyTeamPopup(this, cupId);
        teamPicker.setListener(this);
        competitionNameView.setText(name);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is taken as the player selection, whatever the request or
        // result code.
        if (data != null) {
            playersJson = data.getStringExtra("selectPlayerJson");
            // An empty selection clears the label and selectedPlayers.
            if (!TextUtils.isEmpty(playersJson)) {
                playersView.setText("已选择");
                try {
                    selectedPlayers = new JSONArray(playersJson);
                } catch (JSONException e) {
                }
                LogUtil.put("selectPlayerJson", selectedPlayers.toString());
            } else {
                playersView.setText("");
                selectedPlayers = new JSONArray();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        loadIntentData();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_join_team_value:
                teamPicker.show();
                break;
            case R.id.tv_select_join_players_value:
                // The player screen needs the chosen team, passed as a string together with the
                // previous selection.
                if (teamId != -1) {
                    ActivityNavigator.getInstance().openSelectPlayers(this, cupId, teamId + "", playersJson);
                } else ToastUtils.showToast("请先选择参赛球队");
                break;
            case R.id.bt_submit:
                // Loading is shown before validation; submitApply dismisses it on every path,
                // including failed checks.
                showLoading();
                coachName = coachEdit.getText().toString();
                leaderName = leaderEdit.getText().toString();
                doctorName = doctorEdit.getText().toString();
                submitApply(cupId, teamId, applyType, selectedPlayers, coachName, leaderName, doctorName);
                break;
        }
    }

    private void submitApply(final String cupid, final long teamid, String type, JSONArray players, String coach, String leader, String doctor) {
        if (checkApplyInput(teamid, players)) {
            // Players go as a JSON string. Once the request is sent, only these callbacks clear
            // the loading indicator.
            CompetitionHttpManager.getHttpManager().teamApplyCompetition(cupid, teamid + "", type, players.toString(), coach, leader, doctor, new CompetitionHttpManager.ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    ApplyData teamApply = (ApplyData) data;
                    dismissLoading();
                    BusHelper.instance.postEvent(new FollowEvent());
                    finish();
                }

                @Override
                public void onError(String errmsg, long errcode) {
                    // On error only the indicator is cleared, and the form keeps its values for
                    // another try.
                    dismissLoading();
                }
            });
        } else dismissLoading();
    }

    private boolean checkApplyInput(long teamid, JSONArray players) {
        // Checks the team first, then the player count, and shows one toast for the first failure.
        // Only when both pass does it return true.
        if (teamid != -1) {
            if (players.length() > 0) return true;
            else ToastUtils.showToast("请至少选择一个参赛球员");
        } else ToastUtils.showToast("请选择参赛球队");
        return false;
    }

}
