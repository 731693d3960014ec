/*
 * Records a substitution for the home side. The same player list fills two grids: one for the
 * player coming off and one for the player coming on. The user may also set a minute and a
 * caption. onCreate registers with the bus, calls setupScreen to look up views, then calls
 * initData, which reads the intent extras and loads the players into both adapters. On save,
 * submit checks both selections and fetches the server time to use as the event id. It then builds
 * a pair of subup/subdown JSON objects. When the flag is "modify" the JSON goes back to the caller
 * as result extras; any other non-empty flag uploads it through submitAction.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.TitleBarClickListener;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.NowTime;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MatchEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.MatchFootNumberAdapter;
import com.rennorex.footapp.team.player.bean.FootballNumber;
import com.rennorex.footapp.team.player.bean.FootballNumberList;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;

import java.util.List;

/**
 * The screen's state lives in the public string fields below. The adapter listeners and
 * onActivityResult write them, and submit reads them when the user saves.
 */
public class MatchHostChangePersonActivity extends BaseTitleBarActivity {

    private RecyclerView downGridView;
    private RecyclerView upGridView;
    /**
     * upAdapter picks the player coming on and downAdapter the player coming off; each is bound to
     * its own grid in initData.
     */
    private MatchFootNumberAdapter upAdapter;
    private MatchFootNumberAdapter downAdapter;

    private Match match;

    private RelativeLayout eventTimeLayout;//点击增加时间
    private TextView timeValueText;
    private EditText captionEdit;
    private List<FootballNumber> players;
    /**
     * Fallback minute taken from the "lastTime" extra (default 0), used by submit when no time was
     * picked.
     */
    private int lastTime=0;

    /**
     * An empty string means "not chosen yet"; submit refuses to continue while either player id is
     * empty.
     */
    public String downPlayerId = "";
    public String downPlayerName = "";
    public String upPlayerName = "";
    public String upPlayerId = "";
    public String time = "";
    public String caption = "";
    /**
     * Taken from the "flag" extra and may be null. "modify" hands the JSON back to the caller, and
     * any other non-empty value uploads it.
     */
    private String flag;


    @Override
    public int getLayoutId() {
        return R.layout.activity_changeperson;
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rel_jinqiushijian:
                startActivityForResult(new Intent(this, MatchEventTimeActivity.class), 1);
                break;
            default:
                break;
        }
    }


    /**
     * Posts the serialized action array under the match id and does nothing when match is null. On
     * success it hides the loading that submit showed, returns RESULT_OK, posts a MatchEvent so
     * bus subscribers can refresh, and closes. On failure the screen stays open with the entered
     * data so the user can retry.
     */
    public void submitAction(String action) {
        if (match != null) {
            HttpDataManager.getHttpManager().addAction(match.matchid + "", action, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    hideLoading();
                    ToastUtils.showToast(MatchHostChangePersonActivity.this.getString(R.string.add_success));
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    BusHelper.instance.postEvent(new MatchEvent(match));
                    MatchHostChangePersonActivity.this.finish();
                }

                @Override
                public void onFailure(String msg, long errorCode) {
                    hideLoading();
                    ToastUtils.showToast(msg);
                }
            });

        }
    }


    public void setupScreen() {
        setCenterTitle(getString(R.string.change_person));
        setLeftImageVisibility(View.VISIBLE);
        // The back arrow also returns RESULT_OK with an empty intent, so a caller that reloads on
        // RESULT_OK reloads here too, even though nothing was saved.
        setLeftClickListener(new TitleBarClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                MatchHostChangePersonActivity.this.finish();
            }
        });

        downGridView = (RecyclerView) findViewById(R.id.changedown_gridview);
        upGridView = (RecyclerView) findViewById(R.id.change_gridview);
        eventTimeLayout = (RelativeLayout) findViewById(R.id.rel_jinqiushijian);
        timeValueText = (TextView) findViewById(R.id.txt_huanrenshijian_value);
        captionEdit= (EditText) findViewById(R.id.edit_huanrenshikjies);
        // The activity itself is the listener; onNoDoubleClick matches this row's id.
        eventTimeLayout.setOnClickListener(this);
        findViewById(R.id.btn_baocunbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }
    /*
    * 判空
    * 获得当前时间
    * */
    private void submit() {
        // Both checks return before showLoading, so a rejected save leaves no loading indicator to
        // hide.
        if (TextUtils.isEmpty(downPlayerId)) {
            ToastUtils.showToast("请选择换下球员");
            return ;
        }
        if (TextUtils.isEmpty(upPlayerId)) {
            ToastUtils.showToast("请选择换上球员");
            return ;
        }
        if (TextUtils.isEmpty(time)) {
            // With no picked minute the fallback is used, e.g. lastTime 37 gives time "37";
            // without a "lastTime" extra it becomes "0".
            time=lastTime+"";
        }
        // The caption is read as typed; the 30-character watcher in initData only warns, so longer
        // text is still sent.
        caption=captionEdit.getText().toString();

        // This loading is hidden in the time-fetch failure branch, in submitAction's callbacks, or
        // ends with finish() on the modify path.
        showLoading();
        HttpDataManager.getHttpManager().getNowTime(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                NowTime nowTime = JsonUtils.fromJson(object.toString(), NowTime.class);
                // The server clock in milliseconds becomes the id of both halves of the pair, so
                // the subup and subdown entries share one id.
                long id = nowTime.now_ms;

                try {
                    if(!TextUtils.isEmpty(flag)){
                        if("modify".equals(flag)){
                            // jsonArray is the pair to upload; jsonArray1 holds only the subup
                            // object, which nests the subdown object.
                            JSONArray jsonArray = new JSONArray();

                            JSONArray jsonArray1 =new JSONArray();
                            /*发给服务器数据根据数字后加isrival区分球队，0是主队，1是客队*/
                            JSONObject json = new JSONObject();
                            json.put("playerid", upPlayerId);
                            json.put("playername",upPlayerName);
                            json.put("event", "subup");
                            json.put("time", time);
                            json.put("caption", caption);
                            json.put("id", id);
                            json.put("isrival","0");
                            jsonArray.add(json);

                            JSONObject json1 = new JSONObject();
                            json1.put("playerid", downPlayerId);
                            json1.put("playername",downPlayerName);
                            json1.put("event", "subdown");
                            json1.put("time", time);
                            json1.put("caption", caption);
                            json1.put("isrival","0");
                            json1.put("id", id);
                            jsonArray.add(json1);
                            // json was already added to jsonArray, and the array holds that same
                            // object. So after this put, the serialized upload array's subup entry
                            // also carries the nested subdown.
                            json.put("subdown", json1);
                            /*发给本地数据加isrival区分球队，0是主队，1是客队*/
                            jsonArray1.add(json);

                            // localJsonArray
                            Intent intent = new Intent();
                            // No action is posted on this path; the caller receives both JSON
                            // strings and the result.
                            intent.putExtra("uploadJsonArray", JSON.toJSONString(jsonArray));
                            intent.putExtra("localJsonArray", JSON.toJSONString(jsonArray1));
                            setResult(RESULT_OK,intent);
                            finish();

                        }else {
                            // Same subup/subdown pair as above, without the nested copy,
                            // serialized and sent to the server through submitAction.
                            JSONArray jsonArray = new JSONArray();
                            JSONObject json = new JSONObject();
                            json.put("playerid", upPlayerId);
                            json.put("playername",upPlayerName);
                            json.put("event", "subup");
                            json.put("time", time);
                            json.put("caption", caption);
                            json.put("id", id);
                            json.put("isrival","0");
                            jsonArray.add(json);

                            JSONObject json1 = new JSONObject();
                            json1.put("playerid", downPlayerId);
                            json1.put("playername",downPlayerName);
                            json1.put("event", "subdown");
                            json1.put("time", time);
                            json1.put("caption", caption);
                            json1.put("isrival","0");
                            json1.put("id", id);
                            jsonArray.add(json1);

                            String action = JSON.toJSONString(jsonArray);
                            MatchHostChangePersonActivity.this.submitAction(action);

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();

                }



            }

            @Override
            public void onFailure(String msg, long errorCode) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });

    }

    /**
     * Must run after setupScreen, because captionEdit and both grids are looked up
     * there.
     */
    public void initData() {
        // The match may be absent, in which case loadPlayers does nothing; lastTime defaults to 0,
        // and flag may be null.
        match = (Match) getIntent().getSerializableExtra("match");
        lastTime = getIntent().getIntExtra("lastTime",0);
        flag = getIntent().getStringExtra("flag");
        captionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str=s.toString();
                if(!TextUtils.isEmpty(str)){
                    // The warning appears on every edit once the text reaches 30 characters; the
                    // text itself is never cut.
                    if (str.length()>=30) {
                        ToastUtils.showToast("字数不能超过30");
                    }
                }
            }
        });
        // Two adapters over the same list let each grid keep its own selected position.
        upAdapter = new MatchFootNumberAdapter(this);
        downAdapter = new MatchFootNumberAdapter(this);

        // Five columns, vertical. Each grid gets its own GridLayoutManager because a layout
        // manager can be attached to only one RecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        downGridView.setLayoutManager(gridLayoutManager);
        downGridView.setAdapter(downAdapter);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 5);
        gridLayoutManager1.setOrientation(GridLayoutManager.VERTICAL);
        upGridView.setLayoutManager(gridLayoutManager1);
        upGridView.setAdapter(upAdapter);


        // Runs last, because bindPlayers uses both adapters created above.
        loadPlayers();
    }

    /**
     * Scrolls scroll_view back to the top 100 ms after being called; bindPlayers calls it once
     * both grids have new data.
     */
    public void resetScroll() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = findViewById(R.id.scroll_view);
                view.scrollTo(0, 0);
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    // The picked minute arrives as a string under "goaltime" and replaces any
                    // earlier choice; only a non-null result intent updates it.
                    time = data.getStringExtra("goaltime");
                    timeValueText.setText(time + "");

                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the team's players for this match with category "-mvps" and feeds the parsed
     * FootballNumberList data into both grids; nothing is requested when match is null.
     */
    private void loadPlayers() {
        if (match != null) {
            showLoading();
            String category = "-mvps";
            HttpDataManager.getHttpManager().playerGroupListForMatch(match.teamid + "", category, match.matchid + "", new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    hideLoading();
                    LogUtil.log("getFootNumberList", "", "object: " + object.toString());
                    FootballNumberList numberList = JsonUtils.fromJson(object.toString(), FootballNumberList.class);
                    players = numberList.data;
                    bindPlayers(players);

                }

                @Override
                public void onFailure(String msg, long errorCode) {
                    hideLoading();
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * Gives both adapters the same list and wires two listeners per grid: a position click marks
     * the cell and redraws, and a number selection stores the player's id and name for submit.
     */
    private void bindPlayers(final List<FootballNumber> numbers) {
        upAdapter.setNumbers(numbers);
        upAdapter.setPositionClickListener(new MatchFootNumberAdapter.OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                upAdapter.setSelectedPosition(position);
                upAdapter.notifyDataSetChanged();
            }
        });
        upAdapter.setListener(new MatchFootNumberAdapter.OnNumberSelectedListener() {
            @Override
            public void onNumberSelected(String playerId,String playerName) {
                // A null id or name keeps the previous choice instead of clearing it.
                if (playerId != null) {
                    upPlayerId = playerId;
                }
                if(playerName != null){
                    upPlayerName = playerName;
                }

            }
        });

        downAdapter.setNumbers(numbers);
        downAdapter.setPositionClickListener(new MatchFootNumberAdapter.OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                downAdapter.setSelectedPosition(position);
                downAdapter.notifyDataSetChanged();
            }
        });
        downAdapter.setListener(new MatchFootNumberAdapter.OnNumberSelectedListener() {
            @Override
            public void onNumberSelected(String playerId,String PlayerName) {
                if (playerId != null) {
                    downPlayerId = playerId;
                }
                if(PlayerName!=null){
                    downPlayerName =PlayerName;
                }


            }
        });
        // The scroll is reset only after both grids have been given the list.
        resetScroll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BusHelper.instance.register(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }


}
