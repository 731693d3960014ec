/*
 * Shows a grid of the players a team can apply with for a cup, lets the user toggle each one, and
 * hands the adapter's selection JSON back to the caller. onCreate first builds the views and the
 * adapter, then reads the intent extras and starts the request. The adapter must exist before the
 * response arrives. The preselection JSON must be parsed before the request, so the success
 * callback can mark those players. A player counts as applied when the server reports status 0 or
 * the passed-in JSON lists that user with status "0".
 */
package com.rennorex.footapp.competition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.competition.adapter.ApplyPlayerAdapter;
import com.rennorex.footapp.competition.bean.ApplyPlayer;
import com.rennorex.footapp.competition.bean.ApplyPlayerList;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPlayersActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener, ApplyPlayerAdapter.OnSelectionChangedListener {

    public Button applyButton;
    public GridView playersGrid;
    public ApplyPlayerAdapter adapter;
    public List<ApplyPlayer> applyPlayers;
    public JSONArray preselectedPlayers;

    private String selectPlayerJson = "";

    private void loadApplyPlayers(String cupId, String teamId) {
        CompetitionHttpManager.getHttpManager().getPlayerApplyList(cupId, teamId, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // The null check below is needed because the status is a reference that is unboxed
                // for the comparison with 0.
                ApplyPlayerList list = (ApplyPlayerList) response;
                applyPlayers = list.data;
                // a status of 0 marks a player as already applied
                for (ApplyPlayer player : applyPlayers) {
                    if (player.getStatus() != null && player.getStatus() == 0)
                        player.setIsApply(true);
                }
                // The grid is filled first, so it shows the server's marks even if the
                // preselection step later throws.
                adapter.updatePlayers(applyPlayers);

                markPreselectedPlayers();
                hideLoading();
            }

            @Override
            public void onError(String errorMessage, long errorCode) {
                // On failure the grid keeps whatever the adapter already held, and applyPlayers
                // stays unset.
                hideLoading();
                Toast.makeText(SelectPlayersActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only sets flags to true and never clears them. A userid match is by string, so player id 42
     * becomes "42". One JSONException stops the remaining entries and skips the refresh at the
     * end.
     */
    private void markPreselectedPlayers() {
        if (preselectedPlayers != null && preselectedPlayers.length() > 0) {
            try {
                for (int i = 0; i < preselectedPlayers.length(); i++) {
                    JSONObject p = preselectedPlayers.getJSONObject(i);
                    for (ApplyPlayer player : applyPlayers) {
                        if (p.getString("userid").equals(player.getUserid() + "") && p.getString("status").equals("0")) {
                            player.setIsApply(true);
                        }
                    }
                }
                adapter.updatePlayers(applyPlayers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_players;
    }

    @Override
    public void onSelectionChanged(String selectPlayers) {
        selectPlayerJson = selectPlayers;
        LogUtil.log("selectPlayerJson", selectPlayerJson);
    }

    public void initSelectViews() {
        showLoading();
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setCenterTitle(R.string.select_apply_players);
        applyButton = (Button) findViewById(R.id.bt_ok);
        applyButton.setOnClickListener(this);
        playersGrid = (GridView) findViewById(R.id.gv_players);
        playersGrid.setOnItemClickListener(this);
        adapter = new ApplyPlayerAdapter(this);
        adapter.setSelectionListener(this);
        playersGrid.setAdapter(adapter);
    }

    /**
     * If "selectPlayers" is missing, empty or not valid JSON, preselectedPlayers stays null and no
     * preselection is applied.
     */
    public void readIntentExtras() {
        String cupId = getIntent().getStringExtra("cupid");
        String teamId = getIntent().getStringExtra("teamid");
        String selectPlayers = getIntent().getStringExtra("selectPlayers");
        if (!TextUtils.isEmpty(selectPlayers)) {
            try {
                preselectedPlayers = new JSONArray(selectPlayers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        loadApplyPlayers(cupId, teamId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSelectViews();
        readIntentExtras();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The grid position indexes applyPlayers directly, because the adapter was given this same
        // list.
        ApplyPlayer player = applyPlayers.get(i);
        // Toggles the flag, then pushes the list back so the cell redraws.
        player.setIsApply(!player.getIsApply());
        adapter.updatePlayers(applyPlayers);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                Intent intent = new Intent();
                // The value sent back is whatever onSelectionChanged last stored, not a snapshot
                // of the flags on applyPlayers.
                intent.putExtra("selectPlayerJson", selectPlayerJson);
                // The caller receives result code 1 with the extra "selectPlayerJson". Leaving
                // through the back icon sends no result.
                setResult(1, intent);
                this.finish();
                break;
        }
    }
}
