/*
 * Lets the user edit the recorded events of a finished match. It loads the event list from the
 * server and splits entries by the isrival flag into a home display list and a guest display list.
 * A parallel JSON array, eventJsonArray, is what gets sent when the user saves. Tapping one of six
 * layouts opens an editor screen with request code 2; its result appends entries to
 * eventJsonArray, raises the score for goals and adds display rows. Deleting a row removes it from
 * its display list by position and from eventJsonArray by id. onCreate must call setupScreen
 * before bindMatchInfo, because the latter uses the views and creates the adapters that the
 * network callbacks need.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.ModifyEndMatchResponse;
import com.rennorex.footapp.event.MatchEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.MatchEventAdapter;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatus;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatusResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.ListViewUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.NoScrollListView;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 比赛事件修改界面
 */
public class MatchModifyEventActivity extends BaseTitleBarActivity {

    /**
     * Read from the "match" intent extra. When it is null, bindMatchInfo does nothing, so no
     * adapters are created and no events are loaded.
     */
    private Match match;

    private ImageView teamLogo;
    private ImageView guestLogo;
    private TextView teamNameText;
    private TextView guestNameText;
    private TextView scoreText;

    private LinearLayout teamGoalLayout;        //本队进球事件布局
    private LinearLayout teamFoulLayout;        //本队犯规事件布局
    private LinearLayout teamChangePersonLayout;//本队换人事件布局
    private LinearLayout guestGoalLayout;        //客队进球事件布局
    private LinearLayout guestFoulLayout;        //客队犯规事件布局
    private LinearLayout guestChangePersonLayout;//客队换人事件布局

    private NoScrollListView teamEventList;    //本队事件列表
    private NoScrollListView guestEventList;   //客队事件列表

    private MatchEventAdapter teamAdapter;     //本队事件适配器
    private MatchEventAdapter guestAdapter;    //客队事件适配器

    /**
     * Seeded from the server's goals and loses, then moved by one for each goal added or removed;
     * for example, 2 : 1 plus a home goal from an editor shows "3 : 1".
     */
    private int teamScore;                     //本队比分
    private int guestScore;                    //客队比分

    /**
     * Display rows in adapter order. Delete positions from the adapters index straight into these
     * lists, which removeEvent relies on.
     */
    ArrayList<MatchStatus> teamEvents = new ArrayList<>();
    ArrayList<MatchStatus> guestEvents = new ArrayList<>();

    /**
     * Passed to every editor screen. It is taken from the second-to-last server event, and is 0
     * when that time falls outside 0..120.
     */
    public int currentMinute = 0;
    /**
     * One flat object per event, with mark and caption Base64-encoded, serialized whole on save.
     * It can hold more entries than the display lists, because assist and subdown records get
     * their own objects.
     */
    JSONArray eventJsonArray = new JSONArray();
    /**
     * Passed unchanged to every editor screen.
     */
    private String mode = "modify";

    private RelativeLayout backLayout;
    private RelativeLayout saveLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_matchevent;
    }

    //添加事件到Json
    public void addEventToJson(MatchStatus ms) {
        // Builds a flat object from the status and appends it. mark is turned into UTF-8 bytes and
        // then Base64, and an empty mark is stored as "". The caption key is left out when the
        // caption is empty. If getBytes throws, that key is left unset and the entry is still
        // added.
        JSONObject json = new JSONObject();
        json.put("isrival", ms.isrival);
        json.put("id", ms.id);
        if (!TextUtils.isEmpty(ms.mark)) {
            try {
                json.put("mark", new String(org.apache.commons.codec.binary.Base64.encodeBase64(ms.mark.getBytes("UTF-8"))));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            json.put("mark", "");
        }
        json.put("playerid", ms.playerid);
        json.put("event", ms.event);
        json.put("time", ms.time);
        if (!TextUtils.isEmpty(ms.caption)) {
            try {
                json.put("caption", new String(org.apache.commons.codec.binary.Base64.encodeBase64(ms.caption.getBytes("UTF-8"))));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        eventJsonArray.add(json);
    }

    //加载事件的Json
    public void loadEventsFromJson(String str) {
        try {
            // Each element is mapped to a MatchStatus. isrival 1 goes to the guest list and any
            // other value to the home list. Rows are appended, so earlier rows stay. Any exception
            // is caught and printed, so a failure mid-loop leaves the lists partly filled.
            JSONArray jsonArray = JSON.parseArray(str);
            for (int i = 0; i < jsonArray.size(); i++) {
                MatchStatus matchStatus = JsonUtils.fromJson(jsonArray.getString(i), MatchStatus.class);
                if (matchStatus.isrival == 1) {
                    guestEvents.add(matchStatus);
                } else {
                    teamEvents.add(matchStatus);
                }
            }

            teamAdapter.setStatuses(teamEvents);
            guestAdapter.setStatuses(guestEvents);

            // Lists are only made visible here, never hidden; removeEvent and setEvents hide them
            // when they are empty.
            if (teamEvents.size() > 0) {
                teamEventList.setVisibility(View.VISIBLE);
            }
            if (guestEvents.size() > 0) {
                guestEventList.setVisibility(View.VISIBLE);
            }

            // Called after each data change so the non-scrolling list is resized to its current
            // rows.
            ListViewUtils.setListViewHeightWithDividers(teamEventList);
            ListViewUtils.setListViewHeightWithDividers(guestEventList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //从事件列表中删除事件,type=0为本队事件,type=1为客队事件
    public void removeEvent(String id, int type, int index) {

        // type 1 means guest; any other value is treated as home. The display row is removed by
        // index, while the JSON entries are matched by id below.
        if (type == 1) {
            guestEvents.remove(index);
            guestAdapter.setStatuses(guestEvents);
            guestAdapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightWithDividers(guestEventList);
        } else {
            teamEvents.remove(index);
            teamAdapter.setStatuses(teamEvents);
            teamAdapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightWithDividers(teamEventList);
        }

        JSONObject object;
        JSONArray deleteArray = new JSONArray();
        // Every entry whose id string equals the given id is collected, so entries sharing that id
        // leave together. Each goal among them lowers its side's score; removing a home goal at 3
        // : 1 gives "2 : 1".
        for (int i = 0; i < eventJsonArray.size(); i++) {
            object = eventJsonArray.getJSONObject(i);
            if (object.get("id").toString().equals(id)) {
                deleteArray.add(object);
                String event = object.get("event").toString();
                if (object.containsKey("isrival")) {
                    String isrival = object.get("isrival").toString();
                    if (isrival.equals("0") && event.equals("goal")) {
                        teamScore--;
                    }
                    if (isrival.equals("1") && event.equals("goal")) {
                        guestScore--;
                    }
                }
            }
        }
        scoreText.setText(teamScore + " : " + guestScore);
        // Removal happens after the loop so the loop's indexes do not shift while it iterates.
        eventJsonArray.removeAll(deleteArray);

        //隐藏事件列表
        if (teamEvents.size() <= 0) {
            teamEventList.setVisibility(View.GONE);
        }
        if (guestEvents.size() <= 0) {
            guestEventList.setVisibility(View.GONE);
        }

    }

    //显示比赛事件列表
    public void setEvents(List<MatchStatus> statuses) {
        // Only the display lists are cleared here; eventJsonArray is appended to, not reset.
        guestEvents.clear();
        teamEvents.clear();

        // A null or empty list changes nothing, and the lists keep their current visibility.
        if (statuses != null && statuses.size() > 0) {
            //将事件分成本队事件和对手事件
            for (MatchStatus status : statuses) {
                // Start and end markers are neither displayed nor written to eventJsonArray, so
                // they are not part of what is saved.
                if (status.event.equals("start") || status.event.equals("end")) {
                    continue;
                }

                if (status.isrival == 1) {
                    guestEvents.add(status);
                } else {
                    teamEvents.add(status);
                }

                // Nested assist and subdown records become their own JSON entries, written before
                // the main event, but they get no display row of their own.
                if (status.assist != null) {
                    addEventToJson(status.assist);
                }

                if (status.subdown != null) {
                    addEventToJson(status.subdown);
                }

                addEventToJson(status);
            }
            LogUtil.log("loaclActionArray", "", "loaclActionArray :" + eventJsonArray.size());

            //隐藏事件列表
            if (teamEvents.size() <= 0) {
                teamEventList.setVisibility(View.GONE);
            }
            if (guestEvents.size() <= 0) {
                guestEventList.setVisibility(View.GONE);
            }

            //显示事件列表
            teamAdapter.setStatuses(teamEvents);
            guestAdapter.setStatuses(guestEvents);
            ListViewUtils.setListViewHeightWithDividers(teamEventList);
            ListViewUtils.setListViewHeightWithDividers(guestEventList);
        }
    }

    /**
     * The title bar is hidden and the layout's own back and save areas are used instead.
     */
    public void setupScreen() {
        setTitleBarVisibility(View.GONE);

        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        saveLayout =(RelativeLayout)findViewById(R.id.save_layout);
        saveLayout.setVisibility(View.VISIBLE);

        backLayout.setOnClickListener(ModifyEventBackClickListener.create(this));
        saveLayout.setOnClickListener(ModifyEventSaveClickListener.create(this));

        teamLogo = (ImageView) findViewById(R.id.team_logo);
        guestLogo = (ImageView) findViewById(R.id.guest_logo);
        scoreText = (TextView) findViewById(R.id.socre_text);
        teamNameText = (TextView) findViewById(R.id.team_name);
        guestNameText = (TextView) findViewById(R.id.guest_name);

        teamGoalLayout = (LinearLayout) findViewById(R.id.team_goal_layout);
        teamFoulLayout = (LinearLayout) findViewById(R.id.team_foul_layout);
        teamChangePersonLayout = (LinearLayout) findViewById(R.id.team_changeperson_layout);

        guestGoalLayout = (LinearLayout) findViewById(R.id.guest_goal_layout);
        guestFoulLayout = (LinearLayout) findViewById(R.id.guest_foul_layout);
        guestChangePersonLayout = (LinearLayout) findViewById(R.id.guest_changeperson_layout);

        // This activity listens for all six layouts; onNoDoubleClick tells them apart by view id.
        teamGoalLayout.setOnClickListener(this);
        teamFoulLayout.setOnClickListener(this);
        teamChangePersonLayout.setOnClickListener(this);
        guestGoalLayout.setOnClickListener(this);
        guestFoulLayout.setOnClickListener(this);
        guestChangePersonLayout.setOnClickListener(this);


        teamEventList = (NoScrollListView) findViewById(R.id.team_event_list);
        guestEventList = (NoScrollListView) findViewById(R.id.guest_event_list);
    }

    /**
     * Sends the JSON text for this match id. On success it posts a MatchEvent carrying the
     * response data on the bus and closes the screen. On failure the screen stays open with a
     * toast, so the user can save again.
     */
    public void submitModify(String json) {
        showLoading();
        HttpDataManager.getHttpManager().modifyEndMatchAction(String.valueOf(match.matchid), json, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();

                ModifyEndMatchResponse response = JsonUtils.fromJson(data.toString(), ModifyEndMatchResponse.class);
                BusHelper.instance.post(new MatchEvent(response.data));
                finish();
            }

            @Override
            public void onFailure(String errorMsg, long code) {
                hideLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * The adapters are created before loadMatchStatus so that setEvents in its callback has
     * adapters to fill.
     */
    public void bindMatchInfo() {
        if (match != null) {
            teamNameText.setText("" + match.name);
            guestNameText.setText("" + match.rivalname);
            String logo = match.logo;
            String rivallogo = match.rivallogo;
            if (!TextUtils.isEmpty(logo)) {
                // A fixed query string is appended to the logo URL, and the image gets rounded
                // corners. An empty logo falls back to the default drawable.
                Glide.with(this).load(logo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundedCornersTransformation(MatchModifyEventActivity.this, 2))
                        .into(teamLogo);
            } else {
                teamLogo.setImageResource(R.drawable.default_team_logo);
            }

            if (!TextUtils.isEmpty(rivallogo)) {
                Glide.with(this).load(rivallogo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundedCornersTransformation(MatchModifyEventActivity.this, 2))
                        .into(guestLogo);
            } else {
                guestLogo.setImageResource(R.drawable.default_team_logo);
            }

            teamAdapter = new MatchEventAdapter(this);
            teamEventList.setAdapter(teamAdapter);

            guestAdapter = new MatchEventAdapter(this);
            teamEventList.setAdapter(teamAdapter);
            guestEventList.setAdapter(guestAdapter);

            loadMatchStatus();

            // Delete listeners are attached right after the asynchronous load starts, before any
            // rows arrive.
            teamAdapter.setDeleteListener(ModifyEventTeamDeleteListener.create(this));
            guestAdapter.setDeleteListener(ModifyEventGuestDeleteListener.create(this));
        }
    }

    /**
     * These static handlers are the targets of the listener objects built with create(this).
     */
    static void handleBackClick(MatchModifyEventActivity activity, View v) {
        activity.finish();
    }

    static void handleSaveClick(MatchModifyEventActivity activity, View v) {
        // The whole eventJsonArray is sent, including the entries added by editor results and the
        // nested assist and subdown entries.
        activity.submitModify(JSON.toJSONString(activity.eventJsonArray));
    }

    static void handleTeamEventDelete(MatchModifyEventActivity activity, int position) {
        // A position at or past the list size is ignored. The id is turned into a string so it can
        // be compared with each JSON entry's id text.
        if (activity.teamEvents.size() > position) {
            activity.removeEvent("" + activity.teamEvents.get(position).id, 0, position);
        }
    }

    static void handleGuestEventDelete(MatchModifyEventActivity activity, int position) {
        if (activity.guestEvents.size() > position) {
            activity.removeEvent("" + activity.guestEvents.get(position).id, 1, position);
        }
    }

    /**
     * On a non-empty result it fills both lists, sets the score and picks currentMinute. An empty
     * result only hides the loading indicator.
     */
    public void loadMatchStatus() {
        if (match != null) {
            showLoading();
            HttpDataManager.getHttpManager().actionList(match.matchid + "", new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    MatchStatusResponse matchStatusResponse = JsonUtils.fromJson(data.toString(),
                            MatchStatusResponse.class);
                    hideLoading();
                    if (matchStatusResponse.data != null && matchStatusResponse.data.size() > 0) {
                        //看到统计的数据，显示比分
                        setEvents(matchStatusResponse.data);
                        teamScore = matchStatusResponse.match.goals;
                        guestScore = matchStatusResponse.match.loses;
                        scoreText.setText(teamScore + " : " + guestScore);

                        List<MatchStatus> statuses = matchStatusResponse.data;
                        // Uses the second-to-last event's time: if the last two times are 67 and
                        // 90, currentMinute becomes 67, while a time of 130 gives 0.
                        if (statuses != null && statuses.size() >= 2) {
                            MatchStatus actionName = statuses.get(statuses.size() - 2);
                            if (actionName.time > 120 || actionName.time < 0) {
                                currentMinute = 0;
                            } else {
                                currentMinute = actionName.time;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errorMsg, long code) {
                    ToastUtils.showToast(errorMsg);
                    hideLoading();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled, and all six editor screens use it. The "uploadJsonArray"
        // extra holds entries for saving, and "localJsonArray" holds display rows.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    try {
                        String resStr = data.getStringExtra("uploadJsonArray");
                        JSONArray resultArray = JSON.parseArray(resStr);
                        if (resultArray != null && resultArray.size() > 0) {
                            for (int i = 0; i < resultArray.size(); i++) {
                                JSONObject object = (JSONObject) resultArray.get(i);
                                if (object.containsKey("isrival")) {
                                    String isrival = object.get("isrival").toString();
                                    if (object.containsKey("event")) {
                                        String event = object.get("event").toString();
                                        // Each goal entry in the result adds one to its side's
                                        // score, the counterpart of the decrement in removeEvent.
                                        if (isrival.equals("0") && event.equals("goal")) {
                                            teamScore++;
                                        }
                                        if (isrival.equals("1") && event.equals("goal")) {
                                            guestScore++;
                                        }
                                    }
                                }
                                // mark and caption are Base64-encoded here, the same as in
                                // addEventToJson, so every entry in eventJsonArray is stored in
                                // one form.
                                if (object.containsKey("mark")) {
                                    try {
                                        object.put("mark", new String(org.apache.commons.codec.binary.Base64.encodeBase64(object.get("mark").toString().getBytes("UTF-8"))));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (object.containsKey("caption")) {
                                    try {
                                        object.put("caption", new String(org.apache.commons.codec.binary.Base64.encodeBase64(object.get("caption").toString().getBytes("UTF-8"))));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                eventJsonArray.add(object);
                            }
                            scoreText.setText(teamScore + " : " + guestScore);
                        }
                        // The display rows are loaded even when the upload array is null or empty.
                        loadEventsFromJson(data.getStringExtra("localJsonArray"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus holds no reference to this
        // activity after it is destroyed.
        BusHelper.instance.register(this);
        match = (Match) getIntent().getSerializableExtra("match");
        setupScreen();
        bindMatchInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Each layout opens its own editor with the current minute, the mode and request code 2,
        // whose result returns to onActivityResult.
        switch (v.getId()) {
            case R.id.team_goal_layout:
                ActivityNavigator.getInstance().openMatchEventHostGoal(this, match, currentMinute, mode, 2);
                break;
            case R.id.team_foul_layout:
                ActivityNavigator.getInstance().openMatchEventHostFoul(this, match, currentMinute, mode, 2);
                break;
            case R.id.team_changeperson_layout:
                ActivityNavigator.getInstance().openMatchHostChangePerson(this, match, currentMinute, mode, 2);
                break;
            case R.id.guest_goal_layout:
                ActivityNavigator.getInstance().openMatchEventGuestGoal(this, match, currentMinute, mode, 2);
                break;
            case R.id.guest_foul_layout:
                ActivityNavigator.getInstance().openMatchEventGuestFoul(this, match, currentMinute, mode, 2);
                break;
            case R.id.guest_changeperson_layout:
                ActivityNavigator.getInstance().openMatchGuestChangePerson(this, match, currentMinute, mode, 2);
                break;
        }
    }
}
