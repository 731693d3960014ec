/*
 * Android screen that records a yellow or red card foul for the home side of a match and either
 * hands the record back to its caller or uploads it. onCreate reads the match, a fallback minute
 * and a mode flag from the launching intent, then finds the views and attaches listeners, which
 * also requests the match's players with the "-mvps" type and fills a grid from the response. Taps
 * on a player, a card button or the time row update shared fields; the time row opens
 * MatchEventTimeActivity and its answer returns through onActivityResult. Saving fetches the
 * server time, builds a one-element JSON array from those fields, and, for a non-empty flag,
 * returns it as a result when the flag is "modify" or posts it through uploadEvent otherwise.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.NoScrollGridView;

import java.util.List;

/**
 * 主场犯规事件
 */

public class MatchEventHostFoulActivity extends BaseTitleBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_host_foul;
    }

    /**
     * Left empty; the save button and time row use plain click listeners set in initListeners
     * instead of this hook.
     */
    @Override
    public void onNoDoubleClick(View v) {

    }
    private RadioGroup foulGroup;

    private EditText captionInput;
    private NoScrollGridView numberGrid;

    private FootballNumberAdapter adapter;

    /**
     * Taken from the "match" extra; when it is null, loadPlayers and uploadEvent both return
     * without a request.
     */
    private Match match;
    //uploadJsonArray / localJsonArray:"[{"playerid","playername","event"="yellow或者red","time"="时间","caption"="文字描叙","isrival"="0","id"="时间戳"}]"
    private List<FootballNumber> footballNumbers;


    private String eventType;//赛事事件:yellow,red（黄牌，红牌）  默认yellow
    private String foulType = "";//犯规类型，默认-mvps，用于获取出场球员
    private String playerId = "-101";//球员 工号
    private String time = "";//时间

    private String playerName = "";//球员 名字
    /**
     * From the "lastTime" extra, 0 when absent; used as the event minute when no time was picked,
     * e.g. 37 becomes "37".
     */
    private int lastTime;
    /**
     * "modify" returns the built record to the caller without uploading; any other non-empty value
     * uploads it.
     */
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        BusHelper.instance.register(this);
        match = (Match) getIntent().getSerializableExtra("match");
        lastTime = getIntent().getIntExtra("lastTime", 0);
        flag = getIntent().getStringExtra("flag");
        // Must run before initListeners, which uses captionInput, foulGroup and numberGrid found
        // in setupViews.
        setupViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    //按出场人员 获取球员
    private void loadPlayers(String type) {
        if (match != null) {
            showLoading();
            // Team and match ids are sent as strings, built by concatenating them with "".
            HttpDataManager.getHttpManager().playerGroupListForMatch("" + match.teamid, type, "" + match.matchid, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    hideLoading();
                    LogUtil.log("getFootNumberList", "", "object: " + object.toString());
                    // The parsed data list replaces the current one, and showPlayers rebinds the
                    // grid to it.
                    FootballNumberList result = JsonUtils.fromJson(object.toString(), FootballNumberList.class);
                    footballNumbers = result.data;
                    showPlayers(footballNumbers);
                }

                @Override
                public void onFailure(String errorInfo, long error_code) {
                    hideLoading();
                    ToastUtils.showToast(errorInfo);
                }
            });
        }
    }

    private void submitEvent() {

        // initListeners sets this to "-mvps", so the check only stops submission if that
        // assignment never ran.
        if (TextUtils.isEmpty(foulType)) {
            ToastUtils.showToast("请选择犯规类型");
            return;
        }
        // A player id cleared to empty goes back to the "-101" placeholder.
        if (TextUtils.isEmpty(playerId)) {
            playerId = "-101";
        }
        if (TextUtils.isEmpty(time)) {
            time = "" + lastTime;
        }
        String caption = captionInput.getText().toString();
        showLoading();

        // The server's current time in milliseconds, not the device clock, becomes the record's
        // "id".
        HttpDataManager.getHttpManager().getNowTime(new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object object) {
                NowTime result = JsonUtils.fromJson(object.toString(), NowTime.class);
                long ms = result.now_ms;
                long now = ms;
                try {

                    if (!TextUtils.isEmpty(flag)) {
                        if ("modify".equals(flag)) {
                            JSONArray array = new JSONArray();
                            JSONObject object0 = new JSONObject();
                            object0.put("playerid", playerId);
                            object0.put("playername", playerName);
                            object0.put("event", eventType);
                            // A non-numeric time throws NumberFormatException, which the catch
                            // below absorbs, so nothing is returned or uploaded.
                            object0.put("time", Integer.parseInt(time));//时间（以数字表示）
                            object0.put("caption", caption);
                            // "0" marks the foul as the home side's.
                            object0.put("isrival", "0");
                            object0.put("id", String.valueOf(now));
                            array.add(object0);
                            Intent intent = new Intent();
                            String uploadJsonArray = JSONArray.toJSONString(array);
                            intent.putExtra("uploadJsonArray", uploadJsonArray);
                            // The same one-record JSON string is returned under both keys.
                            intent.putExtra("localJsonArray", uploadJsonArray);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Any non-empty flag other than "modify" sends the record to the
                            // server.
                            JSONArray array = new JSONArray();
                            JSONObject object0 = new JSONObject();
                            object0.put("playerid", playerId);
                            object0.put("playername", playerName);
                            object0.put("event", eventType);
                            object0.put("time", Integer.parseInt(time));//时间（以数字表示）
                            object0.put("caption", caption);
                            object0.put("isrival", "0");
                            object0.put("id", String.valueOf(now));
                            array.add(object0);
                            String uploadJsonArray = JSONArray.toJSONString(array);
                            uploadEvent(uploadJsonArray);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errorInfo, long error_code) {
                hideLoading();
                ToastUtils.showToast(errorInfo);
            }
        });

    }

    /**
     * Posts the JSON array for the match; on success it returns RESULT_OK with an empty intent and
     * posts a MatchEvent on the bus so subscribers learn the match changed.
     */
    public void uploadEvent(String e) {
        if(match == null){
            return;
        }
        HttpDataManager.getHttpManager().addAction("" + match.matchid, e, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                ToastUtils.showToast(getString(R.string.add_success));
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                BusHelper.instance.postEvent(new MatchEvent(match));
                finish();
            }
            @Override
            public void onFailure(String errorInfo, long error_code) {
                hideLoading();
                ToastUtils.showToast(errorInfo);
            }
        });
    }

    /**
     * The grid click only moves the highlight; the chosen player's id and name arrive through the
     * adapter's select listener, which keeps the previous value when it is given null.
     */
    public void showPlayers(List<FootballNumber> footballNumbers) {
        adapter.setNumbers(footballNumbers);
        numberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnNumberSelectListener(new FootballNumberAdapter.NumberSelectListener() {
            @Override
            public void onNumberSelected(String playerid, String playername) {

                if (playerid != null) {
                    playerId = playerid;
                }
                if (playername != null) {
                    playerName = playername;
                }
            }
        });
        // Scrolls back to the top after every rebind of the player grid.
        scrollToTop();
    }

    public void setupViews() {
        setCenterTitle(getString(R.string.breakrule));
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MatchEventHostFoulActivity.this.finish();
            }
        });
        foulGroup = findViewById(R.id.rg_foul);
        captionInput = findViewById(R.id.et_gba);
        // Declared near the end of the class, but needed here before onActivityResult writes the
        // picked time into it.
        foulTimeView = findViewById(R.id.txt_foultime);
        numberGrid = findViewById(R.id.footnumber_gridview);
    }

    public void initListeners() {

        captionInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Only warns at 30 characters or more; the text is not cut, so a longer caption is
                // still submitted.
                if (!TextUtils.isEmpty(str) && str.length() >= 30) {
                    ToastUtils.showToast("字数不能超过30");
                }
            }
        });

        // Defaults are set before the radio listener, so an untouched group submits a yellow card
        // and players load with "-mvps".
        foulType = "-mvps";
        eventType = "yellow";
        foulGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any other checked id leaves eventType as it was.
                switch (checkedId) {

                    case R.id.rb_yellow_brand:
                        eventType = "yellow";
                        break;
                    case R.id.rb_red_brand:
                        eventType = "red";
                        break;
                }
            }
        });
        // Created before loadPlayers runs, since showPlayers calls methods on it.
        adapter = new FootballNumberAdapter(this);
        numberGrid.setAdapter(adapter);
        findViewById(R.id.btn_baocunbutton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitEvent();
            }
        });
        findViewById(R.id.rl_foul_time).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchEventHostFoulActivity.this, MatchEventTimeActivity.class);
                // Request code 1 matches the case handled in onActivityResult.
                MatchEventHostFoulActivity.this.startActivityForResult(intent, 1);
            }
        });

        // Called last, once the adapter is attached to the grid.
        loadPlayers(foulType);
    }

    private TextView foulTimeView;

    public void scrollToTop() {
        // Posted 100 ms later rather than at once, so the grid can apply its new data before the
        // scroll view is reset to the top.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                findViewById(R.id.scroll_view).scrollTo(0, 0);

            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned intent with a "goaltime" extra sets the
        // time and its label.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    time = data.getStringExtra("goaltime");
                    foulTimeView.setText("" + time);
                }
                break;

            default:
                break;
        }

    }
}
