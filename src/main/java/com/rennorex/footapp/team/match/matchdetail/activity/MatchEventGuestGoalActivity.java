/*
 * Records a goal by the rival side of a match, with a goal type and an optional scorer, then
 * uploads it or returns it to the caller. onCreate reads the match, fallback minute and flag,
 * setupScreen finds the views, and initListeners wires the goal-type radios and caption, creates
 * the player grid adapter and loads the player list from the server. Grid picks set selectedPlayer
 * and playerName, while the time and number pickers fill goalTime and playerId through
 * onActivityResult. submit fetches the server time and builds a one-element JSON array from these
 * fields. With flag "modify" the array is returned with setResult; with any other non-empty flag
 * it is posted with addAction.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.NowTime;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MatchEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.FootballNumberAdapter;
import com.rennorex.footapp.team.player.bean.FootballNumber;
import com.rennorex.footapp.team.player.bean.FootballNumberList;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.common.NoScrollGridView;

import java.util.List;

/**
 * 进球事件
 */
public class MatchEventGuestGoalActivity extends BaseTitleBarActivity {

    private Match match;
    private RadioGroup eventGroup;
    private NoScrollGridView playerGrid;
    private TextView saveButton;
    private EditText captionInput;
    /**
     * Player list from the last successful loadPlayers call; the grid adapter is filled from it.
     */
    private List<FootballNumber> players;
    private FootballNumberAdapter playerAdapter;
    public TextView uronNumberText;
    public TextView uronTimeText;
    private RelativeLayout timeLayout;
    private RelativeLayout playerLayout;
    private RelativeLayout uronLayout;
    /**
     * Holds the label of the chosen goal type; it is sent as "mark", and submit compares it with
     * R.string.uron to apply the own-goal fallback.
     */
    public String eventType = "";
    /**
     * Starts as "0"; the number picker sets it to a negative id, and a grid selection overrides it
     * in submit.
     */
    public String playerId = "0";
    public String playerName = "";
    public String goalTime = "";
    public String caption = "";
    /**
     * Player id reported by the adapter's number listener; resetPlayer clears it whenever the goal
     * type changes.
     */
    public String selectedPlayer = "";
    public int lastTime = 0;
    /**
     * Mode from the launching intent: "modify" returns the event, any other non-empty value
     * uploads it, and an empty value builds nothing.
     */
    public  String flag ="";

    /**
     * Fills the grid and installs the handlers; it runs after each load, so repeated calls only
     * replace the listeners.
     */
    private void showPlayers(List<FootballNumber> numbers) {
        playerAdapter.setNumbers(numbers);
        playerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // Only the highlighted cell changes here; selectedPlayer and playerName come from
                // the adapter's own select callback.
                playerAdapter.setSelectedPosition(pos);
                playerAdapter.notifyDataSetChanged();
            }
        });

        playerAdapter.setOnNumberSelectListener(new FootballNumberAdapter.NumberSelectListener() {
            @Override
            public void onNumberSelected(String playerId, String playerName) {
                if (playerId != null){
                    selectedPlayer = playerId;
                }
                if (playerName != null){
                    MatchEventGuestGoalActivity.this.playerName = playerName;
                }else{
                    // A null name is replaced by "本方球员", so "playername" is never sent as null.
                    MatchEventGuestGoalActivity.this.playerName = "本方球员";
                }
            }
        });
    }

    private void loadPlayers() {
        if (match != null) {
            showLoading();
            // Asks the server for the team's players in this match, passing "-goals" alongside the
            // team and match ids; the response is parsed as a FootballNumberList.
            HttpDataManager.getHttpManager().playerGroupListForMatch("" + match.teamid, "-goals", "" + match.matchid, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    hideLoading();
                    FootballNumberList numberList = JsonUtils.fromJson(data.toString(), FootballNumberList.class);
                    // The list's data field feeds showPlayers directly.
                    players = numberList.data;
                    showPlayers(players);
                }

                @Override
                public void onFailure(String msg, long code) {
                    hideLoading();
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * Applies the defaults, takes the event id from the server clock and then routes the event by
     * flag; the screen stays open until a callback finishes it.
     */
    private void submit() {
        if (TextUtils.isEmpty(goalTime)) {
            // An unset or null minute falls back to lastTime, e.g. lastTime 52 gives "52".
            goalTime = ""+lastTime;
        }

        // For the own-goal type with no grid choice, the scorer falls back to id "-101" with the
        // name "本方球员", so the event always names a player.
        if (eventType.equals(getString(R.string.uron))){
            if (TextUtils.isEmpty(selectedPlayer)){
                selectedPlayer = "-101";
                playerName = "本方球员";
            }
        }

        // Read before the async call so the caption matches what was on screen at save time.
        caption = captionInput.getText().toString();
        showLoading();
        HttpDataManager.getHttpManager().getNowTime(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                NowTime nowTime = JsonUtils.fromJson(data.toString(), NowTime.class);
                long now_ms = nowTime.now_ms;
                try {
                    if (!TextUtils.isEmpty(flag)){
                        if ("modify".equals(flag)) {
                            JSONArray array = new JSONArray();
                            JSONObject json = new JSONObject();

                            // A grid choice wins over the number picker, e.g. picker "9" gives
                            // playerId "-9", but a grid pick "123" makes playerid "123" and adds
                            // "playername".
                            if (!TextUtils.isEmpty(selectedPlayer)) {
                                playerId = selectedPlayer;
                                json.put("playername", playerName);
                            }
                            // "playerid" is always sent; with no picker and no grid choice it is
                            // the initial "0".
                            json.put("playerid", playerId);
                            json.put("event", "goal");
                            // A time that is not a number makes parseInt throw; the catch below
                            // then drops the event.
                            json.put("time", Integer.parseInt(goalTime));
                            json.put("caption", caption);
                            json.put("mark", eventType);
                            // Unlike the foul screen, isrival is sent as the number 1 here.
                            json.put("isrival", 1);
                            // Server milliseconds serve as the event id, so the id comes from the
                            // server clock, not the device.
                            json.put("id", now_ms);
                            array.add(json);

                            android.content.Intent intent = new android.content.Intent();
                            // Both extras carry the same array, leaving the caller to choose what
                            // to upload and what to keep locally.
                            intent.putExtra("uploadJsonArray", JSON.toJSONString(array));
                            intent.putExtra("localJsonArray", JSON.toJSONString(array));
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            JSONArray array = new JSONArray();
                            JSONObject json = new JSONObject();

                            if (!TextUtils.isEmpty(selectedPlayer)) {
                                playerId = selectedPlayer;
                                json.put("playername", playerName);
                            }
                            json.put("playerid", playerId);
                            json.put("event", "goal");
                            json.put("time", Integer.parseInt(goalTime));
                            json.put("caption", caption);
                            json.put("mark", eventType);
                            json.put("isrival", 1);
                            json.put("id", now_ms);
                            array.add(json);
                            uploadEvent(JSON.toJSONString(array));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, long code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guest_editgoal;
    }

    /**
     * Dispatches by id for the three views that setupScreen wires to this activity.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch ((v.getId())) {
            case R.id.btn_baocunbutton:
                submit();
                break;
            case R.id.rel_jinqiushijian:
                Intent intent = new Intent(MatchEventGuestGoalActivity.this, MatchEventTimeActivity.class);
                // Request code 1 is matched in onActivityResult to read the chosen minute.
                startActivityForResult(intent, 1);
                break;
            case R.id.rel_jinqqiuduiy:
                Intent intent1 = new Intent(MatchEventGuestGoalActivity.this, MatchEventNumberActivity.class);
                // Request code 2 is matched in onActivityResult to read the chosen shirt number.
                startActivityForResult(intent1, 2);
                break;
        }
    }

    public void uploadEvent(String json) {
        // With no match nothing is sent and no callback runs.
        if (match != null) {
            HttpDataManager.getHttpManager().addAction("" + match.matchid, json, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    hideLoading();
                    ToastUtils.showToast(R.string.add_success);
                    android.content.Intent intent = new android.content.Intent();
                    setResult(RESULT_OK, intent);
                    // Posting the match on the bus lets registered screens refresh after a
                    // successful upload.
                    MatchEvent ev = new MatchEvent(match);
                    BusHelper.instance.postEvent(ev);
                    finish();
                }

                @Override
                public void onFailure(String msg, long code) {
                    hideLoading();
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    public void setupScreen() {
        setCenterTitle(getString(R.string.edit_goal));
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Backing out also reports RESULT_OK, with an intent that carries no event extras.
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        eventGroup = (RadioGroup) findViewById(R.id.radiogroup_editgoal);
        playerGrid = (NoScrollGridView) findViewById(R.id.uron_gridview);
        captionInput = (EditText) findViewById(R.id.edit_shikuangjieshuokedui);
        timeLayout = (RelativeLayout) findViewById(R.id.rel_jinqiushijian);
        playerLayout = (RelativeLayout) findViewById(R.id.rel_jinqqiuduiy);
        uronLayout = (RelativeLayout) findViewById(R.id.rel_wulongliebiao);
        uronNumberText = (TextView) findViewById(R.id.txt_showwulongnumber);
        uronTimeText = (TextView) findViewById(R.id.txt_showwulongshijian);
        saveButton = (TextView) findViewById(R.id.btn_baocunbutton);


        // These rows and the save button reach onNoDoubleClick through this activity as their
        // listener.
        timeLayout.setOnClickListener(this);
        playerLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }


    public void initListeners() {


        // Default goal type matching the first radio case, so eventType is set before any click.
        eventType = getString(R.string.event_type1);
        eventGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Changing the goal type clears any grid choice, so a player picked for one type
                // is not carried into another.
                resetPlayer();
                switch (i) {
                    case R.id.radiobutton_yundongjinqiu:
                        uronLayout.setVisibility(View.GONE);
                        playerLayout.setVisibility(View.VISIBLE);
                        eventType = getString(R.string.event_type1);
                        break;
                    case R.id.radiobutton_dianqiu:
                        uronLayout.setVisibility(View.GONE);
                        playerLayout.setVisibility(View.VISIBLE);
                        eventType = getString(R.string.shoot_goal);
                        break;
                    case R.id.radiobutton_renyiqiu:
                        uronLayout.setVisibility(View.GONE);
                        playerLayout.setVisibility(View.VISIBLE);
                        eventType = getString(R.string.what_goal);
                        break;
                    // Own goal shows the own-goal section and hides the scorer row; the other
                    // three types do the reverse.
                    case R.id.radiobutton_wulongqiu:
                        uronLayout.setVisibility(View.VISIBLE);
                        playerLayout.setVisibility(View.GONE);
                        eventType = getString(R.string.uron);
                        break;
                }
            }
        });

        captionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String scoreType = s.toString();
                if (!TextUtils.isEmpty(scoreType)) {
                    if (scoreType.length() >= 30) {
                        ToastUtils.showToast("字数不能超过30");
                        return;
                    }
                }
            }
        });

        // The adapter must exist before loadPlayers and resetPlayer use it, so it is created ahead
        // of the load.
        playerAdapter = new FootballNumberAdapter(this);
        playerGrid.setAdapter(playerAdapter);
        loadPlayers();
    }

    /**
     * Clears both the stored id and the grid highlight; -1 stands for no selected cell.
     */
    public void resetPlayer() {
        selectedPlayer = "";
        playerAdapter.setSelectedPosition(-1);
        playerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any returned intent is used, and a missing extra leaves
        // goalTime null, which submit treats as empty.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    goalTime = data.getStringExtra("goaltime");
                    uronTimeText.setText("" + goalTime);
                }

                break;

            case 2:
                if (data != null) {
                    String number = data.getStringExtra("number");
                    // The shirt number becomes a negative id, e.g. "7" gives "-7"; a later grid
                    // choice still replaces it in submit.
                    playerId = "-" + number;
                    uronNumberText.setText("" + number);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and released in onDestroy, so the bus never holds a finished activity.
        BusHelper.instance.register(this);

        match = (Match) getIntent().getSerializableExtra("match");
        lastTime = getIntent().getIntExtra("lastTime",0);
        flag = getIntent().getStringExtra("flag");
        // initListeners needs the views found by setupScreen, and it starts loadPlayers, which
        // needs match, so this order must stay.
        setupScreen();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }


}
