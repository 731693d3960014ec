/*
 * Lists a team's players for a cup, fetched from the server, and lets the user change which of
 * them are applied before submitting that selection. The intent supplies cupid, teamid and an
 * isadd flag that only picks the title. Tapping a grid cell flips a player's applied flag, while
 * the adapter reports the selection as a JSON string through onSelectionChanged. The OK button
 * sends that string if it has an entry with status "0" and closes the screen at once. The outcome
 * then shows as a ShowEvent on success or a toast on error.
 */
package com.rennorex.footapp.competition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ShowEvent;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.competition.adapter.ApplyPlayerAdapter;
import com.rennorex.footapp.competition.bean.ApplyData;
import com.rennorex.footapp.competition.bean.ApplyPlayer;
import com.rennorex.footapp.competition.bean.ApplyPlayerList;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAndAddPlayerActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener, ApplyPlayerAdapter.OnSelectionChangedListener {
    public Button okButton;
    public ApplyPlayerAdapter playerAdapter;
    public GridView playersGrid;
    public String cupId;
    public List<ApplyPlayer> players;
    public long teamId;
    /**
     * Latest selection JSON reported by the adapter; the OK button reads it.
     */
    private String playersJson = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_players;
    }


    @Override
    public void onSelectionChanged(String playersJson) {
        this.playersJson = playersJson;
        LogUtil.put("selectPlayerJson", playersJson);
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        okButton = (Button) findViewById(R.id.bt_ok);
        okButton.setOnClickListener(this);
        playersGrid = (GridView) findViewById(R.id.gv_players);
        playersGrid.setOnItemClickListener(this);
        playerAdapter = new ApplyPlayerAdapter(this);
        playerAdapter.setSelectionListener(this);
        playersGrid.setAdapter(playerAdapter);
    }

    public void loadIntentData() {
        cupId = getIntent().getStringExtra("cupid");
        // teamid defaults to -1 when the extra is missing, and it is sent as a string in both
        // requests.
        teamId = getIntent().getLongExtra("teamid", -1);
        setCenterTitle(getIntent().getBooleanExtra("isadd", false) ? R.string.select_add_players : R.string.select_apply_players);
        loadPlayerList(cupId, teamId);
    }

    private void loadPlayerList(String cupid, long teamid) {
        CompetitionHttpManager.ResponseCallback callback = new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                ApplyPlayerList playerList = (ApplyPlayerList) data;
                players = playerList.data;
                // Players with status 0 or 1 start as applied; a null status leaves the flag
                // unchanged.
                for (ApplyPlayer player : players) if (player.getStatus() != null && (player.getStatus() == 0 || player.getStatus() == 1)) player.setIsApply(true);
                playerAdapter.updatePlayers(players);
                // Both callbacks clear the loading indicator shown in onCreate.
                dismissLoading();
            }

            @Override
            public void onError(String errmsg, long errcode) {
                dismissLoading();
                ToastUtils.showToast(errmsg);
            }
        };
        CompetitionHttpManager.getHttpManager().getPlayerApplyList(cupid, teamid + "", callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();
        setupScreen();
        loadIntentData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Uses the players list from the server, so taps are only valid after the load has
        // finished. Players with status 1 are locked, all others toggle, and the adapter is
        // refreshed with the list.
        ApplyPlayer player = players.get(i);
        if (player.getStatus() != null && player.getStatus() == 1) return;
        player.setIsApply(!player.getIsApply());
        playerAdapter.updatePlayers(players);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                // The request is started and the screen closed without waiting, so the callbacks
                // run after finish.
                if (countApprovedPlayers(playersJson) > 0) {
                    applyPlayers(cupId, teamId, playersJson);
                    finish();
                } else ToastUtils.showToast("至少选择一名队员");
                break;
        }
    }

    private void applyPlayers(String cupid, long teamid, String playersJson) {
        CompetitionHttpManager.ResponseCallback callback = new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                ApplyData teamApv = (ApplyData) data;
                BusHelper.instance.postEvent(new ShowEvent());
            }

            @Override
            public void onError(String errmsg, long errcode) {
                ToastUtils.showToast(errmsg);
            }
        };
        // Reuses the competition apply call with empty type, coach, leader and doctor; only the
        // player JSON carries data.
        CompetitionHttpManager.getHttpManager().teamApplyCompetition(cupid, teamid + "", "", playersJson, "", "", "", callback);
    }

    private int countApprovedPlayers(String playersJson) {
        int n = 0;
        try {
            // Counts entries whose status string is "0":
            // [{"status":"0"},{"status":"1"},{"status":"0"}] gives 2. Malformed JSON or an entry
            // without status resets the count to 0, so OK shows the toast.
            JSONArray array = new JSONArray(playersJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject player = array.getJSONObject(i);
                String status = player.getString("status");
                if (status.equals("0")) n++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            n = 0;
        }
        return n;
    }

}
