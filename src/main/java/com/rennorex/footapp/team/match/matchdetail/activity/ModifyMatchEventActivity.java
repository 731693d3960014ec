/*
 * Lets the user edit the recorded events of a match. It loads the match's events from the server
 * and splits them into a home list and a rival list by isrival. Alongside the lists it keeps a
 * JSON array, eventJsonArray, which is what gets uploaded on save. New events come back from child
 * screens through onActivityResult and are appended to both the lists and the array, while a
 * deletion removes a list row plus every array entry sharing its id. The goal counts start from
 * the server's match totals and move with each added or removed goal, and saving posts the array,
 * broadcasts the response on the event bus and closes the screen.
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
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.core.EventBusHelper;
import com.rennorex.footapp.core.event.MatchEventMessage;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.ModifyEndMatchResponse;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.MatchEventAdapter;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatus;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatusResponse;
import com.rennorex.footapp.util.common.ListViewUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.NoScrollListView;
import com.rennorex.footapp.widget.common.RoundedCornersTransform;
import com.umeng.socialize.net.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改比赛赛况
 */
public class ModifyMatchEventActivity extends BaseAppCompatActivity {
    private Match match;
    private RelativeLayout backLayout;
    private RelativeLayout saveLayout;
    private TextView teamNameText;
    private TextView guestNameText;
    private ImageView teamLogoView;
    private ImageView guestLogoView;
    private LinearLayout teamGoalLayout;
    private LinearLayout teamFoulLayout;
    private LinearLayout teamChangePersonLayout;
    private LinearLayout guestGoalLayout;
    private LinearLayout guestFoulLayout;
    private LinearLayout guestChangePersonLayout;
    private NoScrollListView teamEventList;
    private NoScrollListView guestEventList;
    private MatchEventAdapter teamEventAdapter;
    private MatchEventAdapter guestEventAdapter;
    /**
     * Back the two adapters. Delete positions from the adapters index straight into these lists,
     * so rows must stay in the same order as the adapter shows them.
     */
    private ArrayList<MatchStatus> teamEvents = new ArrayList<>();
    private ArrayList<MatchStatus> guestEvents = new ArrayList<>();
    /**
     * Starting minute handed to every child screen. loadEventList sets it from the server's
     * events, and it stays 0 if that never happens.
     */
    public int currentMinute = 0;
    /**
     * Upload payload sent by the save button. Every entry is added either by addStatusToJson or by
     * onActivityResult, and both Base64-encode mark and caption before adding.
     */
    private JSONArray eventJsonArray = new JSONArray();
    /**
     * Passed unchanged to each child screen opened from onNoDoubleClick.
     */
    private String source = "modify";
    private TextView scoreText;
    /**
     * teamGoals and guestGoals are what scoreText shows as "teamGoals : guestGoals". They are
     * changed in loadEventList, removeEvent and onActivityResult, and each of these redraws the
     * text afterwards.
     */
    private int teamGoals;
    private int guestGoals;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_matchevent;
    }


    /**
     * Turns one loaded status into an upload entry and appends it. Mark and caption are sent as
     * Base64 of their UTF-8 bytes, so a mark of "ab" goes out as "YWI=". An empty mark is sent as
     * "", while an empty caption leaves the key out entirely. If encoding throws, that key is
     * simply missing from the entry.
     */
    public void addStatusToJson(MatchStatus matchStatus) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isrival", matchStatus.isrival);
        jsonObject.put("id", matchStatus.id);
        if (!TextUtils.isEmpty(matchStatus.mark)) {
            try {
                jsonObject.put("mark", new String(Base64.encodeBase64String(matchStatus.mark.getBytes("UTF-8"))));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            jsonObject.put("mark", "");
        }
        jsonObject.put("playerid", matchStatus.playerid);
        jsonObject.put("event", matchStatus.event);
        jsonObject.put("time", matchStatus.time);
        if (!TextUtils.isEmpty(matchStatus.caption)) {
            try {
                jsonObject.put("caption", new String(Base64.encodeBase64String(matchStatus.caption.getBytes("UTF-8"))));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        eventJsonArray.add(jsonObject);
    }

    /**
     * Parses a JSON array of statuses and appends them, without clearing first. isrival 1 goes to
     * the rival list and any other value to the home list. A list is made visible when it has rows
     * but is never hidden here. Any exception, including a null or malformed string, is printed
     * and swallowed, and entries parsed before the failure stay in the lists.
     */
    public void parseEventList(String str) {
        try {
            JSONArray jsonArray = JSON.parseArray(str);
            for (int i = 0; i < jsonArray.size(); i++) {
                MatchStatus event = JsonUtils.fromJson(jsonArray.getString(i), MatchStatus.class);
                if (event.isrival == 1) {
                    guestEvents.add(event);
                } else {
                    teamEvents.add(event);
                }
            }
            teamEventAdapter.setStatuses(teamEvents);
            guestEventAdapter.setStatuses(guestEvents);
            if (teamEvents.size() > 0) {
                teamEventList.setVisibility(View.VISIBLE);
            }
            if (guestEvents.size() > 0) {
                guestEventList.setVisibility(View.VISIBLE);
            }
            // Resizes each list to fit its current rows after the data change.
            ListViewUtils.setListViewHeightWithDividers(teamEventList);
            ListViewUtils.setListViewHeightWithDividers(guestEventList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * position is the row index within the chosen side's list. id is compared as text against each
     * array entry's "id".
     */
    public void removeEvent(String id, int isrival, int position) {
        if (isrival == 1) {
            guestEvents.remove(position);
            guestEventAdapter.setStatuses(guestEvents);
            guestEventAdapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightWithDividers(guestEventList);
        } else {
            teamEvents.remove(position);
            teamEventAdapter.setStatuses(teamEvents);
            teamEventAdapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightWithDividers(teamEventList);
        }
        // Matches are collected first and removed after the loop, so the array is not changed
        // while it is being indexed.
        JSONArray jsonObjects = new JSONArray();
        for (int i = 0; i < eventJsonArray.size(); i++) {
            JSONObject jsonObject = eventJsonArray.getJSONObject(i);
            if (jsonObject.get("id").toString().equals(id)) {
                jsonObjects.add(jsonObject);
                String rival = jsonObject.get("isrival").toString();
                String event = jsonObject.get("event").toString();
                // For example, deleting a home goal with id 57 when the score is 2 : 1 finds the
                // entry with id 57, isrival "0" and event "goal", so teamGoals drops and the score
                // shows 1 : 1. Every matching entry counts, so duplicates of one id each lower the
                // count.
                if (rival.equals("0") && event.equals("goal")) {
                    teamGoals--;
                }
                if (rival.equals("1") && event.equals("goal")) {
                    guestGoals--;
                }
            }
        }
        scoreText.setText(teamGoals + " : " + guestGoals);
        eventJsonArray.removeAll(jsonObjects);
        // Once a side has no rows left, its list is hidden.
        if (teamEvents.size() <= 0) {
            teamEventList.setVisibility(View.GONE);
        }
        if (guestEvents.size() <= 0) {
            guestEventList.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both side lists from the server's event list, skipping "start" and "end" markers.
     * Nested assist and subdown events are shown as extra rows. Only the top-level event goes
     * into eventJsonArray. With null or empty input, the lists are cleared and nothing else
     * changes.
     */
    public void showEvents(List<MatchStatus> statuses) {
        guestEvents.clear();
        teamEvents.clear();
        if (statuses != null && statuses.size() > 0) {
            for (MatchStatus events : statuses) {
                if (!events.event.equals("start") && !events.event.equals("end")) {
                    if (events.isrival == 1) {
                        guestEvents.add(events);
                    } else {
                        teamEvents.add(events);
                    }
                    // The nested event goes through parseEventList, so it is placed by its own
                    // isrival rather than its parent's, and its list is made visible. It is added
                    // only to the lists, never to eventJsonArray.
                    if (events.assist != null) {
                        parseEventList(JSON.toJSONString(java.util.Collections.singletonList(events.assist)));
                    }
                    if (events.subdown != null) {
                        parseEventList(JSON.toJSONString(java.util.Collections.singletonList(events.subdown)));
                    }
                    addStatusToJson(events);
                }
            }
            LogUtil.d("loaclActionArray", "", "loaclActionArray :" + eventJsonArray.size());
            // Both hides only run after the loop, so a side with no rows left after skipping start
            // and end markers ends up hidden.
            if (teamEvents.size() <= 0) {
                teamEventList.setVisibility(View.GONE);
            }
            if (guestEvents.size() <= 0) {
                guestEventList.setVisibility(View.GONE);
            }
            teamEventAdapter.setStatuses(teamEvents);
            guestEventAdapter.setStatuses(guestEvents);
            ListViewUtils.setListViewHeightWithDividers(teamEventList);
            ListViewUtils.setListViewHeightWithDividers(guestEventList);
        }

    }


    /**
     * Finds the views and wires the clicks, and it must run before bindMatchInfo. Back closes the
     * screen without uploading anything, while save uploads the array as it stands at that moment.
     */
    public void setupViews() {
        setTitleLayoutVisibility(View.GONE);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        saveLayout = (RelativeLayout) findViewById(R.id.save_layout);
        saveLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEvents(JSON.toJSONString(eventJsonArray));
            }
        });
        teamLogoView = (ImageView) findViewById(R.id.team_logo);
        guestLogoView = (ImageView) findViewById(R.id.guest_logo);
        scoreText = (TextView) findViewById(R.id.socre_text);
        teamNameText = (TextView) findViewById(R.id.team_name);
        guestNameText = (TextView) findViewById(R.id.guest_name);
        teamGoalLayout = (LinearLayout) findViewById(R.id.team_goal_layout);
        teamFoulLayout = (LinearLayout) findViewById(R.id.team_foul_layout);
        teamChangePersonLayout = (LinearLayout) findViewById(R.id.team_changeperson_layout);
        guestGoalLayout = (LinearLayout) findViewById(R.id.guest_goal_layout);
        guestFoulLayout = (LinearLayout) findViewById(R.id.guest_foul_layout);
        guestChangePersonLayout = (LinearLayout) findViewById(R.id.guest_changeperson_layout);

        // These six add-event layouts use this activity as their click listener, and
        // onNoDoubleClick branches on their ids.
        teamGoalLayout.setOnClickListener(this);
        teamFoulLayout.setOnClickListener(this);
        teamChangePersonLayout.setOnClickListener(this);
        guestGoalLayout.setOnClickListener(this);
        guestFoulLayout.setOnClickListener(this);
        guestChangePersonLayout.setOnClickListener(this);
        // The lists are found here, but they get their adapters later in bindMatchInfo.
        teamEventList = (NoScrollListView) findViewById(R.id.team_event_list);
        guestEventList = (NoScrollListView) findViewById(R.id.guest_event_list);

    }

    /**
     * Uploads jsonString for match.matchid, so match must be non-null when this is called. On
     * success the response data is posted as a MatchEventMessage and the screen closes. On failure
     * the message is toasted and the screen stays open, so the user can press save again.
     */
    public void submitEvents(String jsonString) {
        showLoading();
        HttpDataManager.getHttpManager().modifyEndMatchAction(match.matchid + "", jsonString, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                ModifyEndMatchResponse matchPlayerResponse = JsonUtils.fromJson(object.toString(), ModifyEndMatchResponse.class);
                EventBusHelper.instance.post(new MatchEventMessage(matchPlayerResponse.data));
                finish();
            }

            @Override
            public void onFailure(String message, long errCode) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Views must already be found by setupViews and match must already be set. Without match,
     * nothing is bound and no events load.
     */
    public void bindMatchInfo() {
        if (match != null) {
            teamNameText.setText(match.name + "");
            guestNameText.setText(match.rivalname + "");
            String logo = match.logo;
            String rivallogo = match.rivallogo;
            if (!TextUtils.isEmpty(logo)) {
                // Appends a fixed image query to the logo URL and rounds the corners. An empty
                // logo falls back to the default drawable, and the rival logo below works the same
                // way.
                Glide.with(this)
                        .load(logo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundedCornersTransform(this, 2))
                        .into(teamLogoView);
            } else {
                teamLogoView.setImageResource(R.drawable.new_team_logo_default_normal);
            }

            if (!TextUtils.isEmpty(rivallogo)) {
                Glide.with(this)
                        .load(rivallogo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundedCornersTransform(this, 2))
                        .into(guestLogoView);
            } else {
                guestLogoView.setImageResource(R.drawable.new_team_logo_default_normal);
            }
            // Both adapters are created before loadEventList, because showEvents and
            // parseEventList call setStatuses on them when the response arrives.
            teamEventAdapter = new MatchEventAdapter(this);
            teamEventList.setAdapter(teamEventAdapter);
            guestEventAdapter = new MatchEventAdapter(this);
            teamEventList.setAdapter(teamEventAdapter);
            guestEventList.setAdapter(guestEventAdapter);
            loadEventList();
            // The size check drops a delete position that no longer exists in the list. The id is
            // turned into text because removeEvent compares it with the array entries as text.
            teamEventAdapter.setDeleteListener(new MatchEventAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    if (teamEvents.size() > position) {
                        MatchStatus matchStatus = teamEvents.get(position);
                        removeEvent(matchStatus.id + "", 0, position);
                    }
                }
            });
            guestEventAdapter.setDeleteListener(new MatchEventAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    if (guestEvents.size() > position) {
                        MatchStatus matchStatus = guestEvents.get(position);
                        removeEvent(matchStatus.id + "", 1, position);
                    }
                }
            });
        }
    }

    /**
     * Asynchronous, so the lists, score and currentMinute are filled only when the callback runs.
     * A success with no events leaves all of them as they were.
     */
    public void loadEventList() {
        if (match != null) {
            showLoading();
            HttpDataManager.getHttpManager().actionList(match.matchid + "", new HttpDataManager.HttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    MatchStatusResponse matchPlayerResponse = JsonUtils.fromJson(object.toString(), MatchStatusResponse.class);
                    hideLoading();
                    if (matchPlayerResponse.data != null && matchPlayerResponse.data.size() > 0) {
                        showEvents(matchPlayerResponse.data);
                        // The counts are overwritten with the match totals rather than counted
                        // from the events. Any goals added from child screens before this callback
                        // would be lost from the score.
                        teamGoals = matchPlayerResponse.match.goals;
                        guestGoals = matchPlayerResponse.match.loses;
                        scoreText.setText(teamGoals + " : " + guestGoals);
                        List<MatchStatus> matchStatusList = matchPlayerResponse.data;
                        // The second-to-last entry gives the minute. For example, a list ending
                        // with an entry at minute 67 followed by one more entry gives
                        // currentMinute 67, while a time of 130 or -1 gives 0. With fewer than two
                        // entries, currentMinute keeps its value.
                        if (matchStatusList != null && matchStatusList.size() >= 2) {
                            MatchStatus status = matchStatusList.get(matchStatusList.size() - 2);
                            if (status.time <= 120 && status.time >= 0) {
                                currentMinute = status.time;
                            } else {
                                currentMinute = 0;
                            }
                        }
                    }

                }

                @Override
                public void onFailure(String message, long errCode) {
                    ToastUtils.showToast(message);
                    hideLoading();
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 2 are handled, and that is the code every
        // child screen is opened with in onNoDoubleClick. The result carries two extras:
        // "uploadJsonArray" holds entries for the payload and "localJsonArray" holds rows for
        // display.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    try {
                        JSONArray uploadJsonArray = JSON.parseArray(data.getStringExtra("uploadJsonArray"));
                        if (uploadJsonArray != null && uploadJsonArray.size() > 0) {
                            for (int i = 0; i < uploadJsonArray.size(); i++) {
                                JSONObject jsonObject = (JSONObject) uploadJsonArray.get(i);
                                // A goal is counted only when both isrival and event are present.
                                // isrival is compared as text, so "0" is home and "1" is rival.
                                if (jsonObject.containsKey("isrival")) {
                                    String rival = jsonObject.get("isrival").toString();
                                    if (jsonObject.containsKey("event")) {
                                        String event = jsonObject.get("event").toString();
                                        if (rival.equals("0") && event.equals("goal")) {
                                            teamGoals++;
                                        }
                                        if (rival.equals("1") && event.equals("goal")) {
                                            guestGoals++;
                                        }
                                    }
                                }


                                // Encoded the same way addStatusToJson encodes, so that every
                                // entry in eventJsonArray carries mark and caption as Base64. Here
                                // the keys are encoded whenever they are present, even if their
                                // value is empty.
                                if (jsonObject.containsKey("mark")) {
                                    try {
                                        jsonObject.put("mark", new String(Base64.encodeBase64String(jsonObject.get("mark").toString().getBytes("UTF-8"))));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (jsonObject.containsKey("caption")) {
                                    try {
                                        jsonObject.put("caption", new String(Base64.encodeBase64String(jsonObject.get("caption").toString().getBytes("UTF-8"))));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                eventJsonArray.add(jsonObject);
                            }
                            // The score is redrawn only if at least one upload entry arrived.
                            scoreText.setText(teamGoals + " : " + guestGoals);
                        }
                        // Display rows are parsed even when the upload array is empty. Any
                        // exception, such as a null intent, is printed and swallowed, and any
                        // counts already incremented stay as they are.
                        parseEventList(data.getStringExtra("localJsonArray"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * match is read from the intent before bindMatchInfo, which does nothing without it.
     * setupViews must run first because bindMatchInfo uses the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.instance.register(this);
        match = (Match) getIntent().getSerializableExtra("match");
        setupViews();
        bindMatchInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call made in onCreate.
        EventBusHelper.instance.unregister(this);
    }

    /**
     * Each layout opens its own child screen with match, currentMinute, source and request code 2.
     * All of their results therefore arrive through the same branch of onActivityResult.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.team_goal_layout:
                ActivityNavigator.getInstance().openMatchEventHostGoal(ModifyMatchEventActivity.this, match, currentMinute, source, 2);
                break;
            case R.id.team_foul_layout:
                ActivityNavigator.getInstance().openMatchEventHostFoul(ModifyMatchEventActivity.this, match, currentMinute, source, 2);
                break;
            case R.id.team_changeperson_layout:
                ActivityNavigator.getInstance().openMatchHostChangePerson(ModifyMatchEventActivity.this, match, currentMinute, source, 2);
                break;
            case R.id.guest_goal_layout:
                ActivityNavigator.getInstance().openMatchEventGuestGoal(ModifyMatchEventActivity.this, match, currentMinute, source, 2);
                break;
            case R.id.guest_foul_layout:
                ActivityNavigator.getInstance().openMatchEventGuestFoul(ModifyMatchEventActivity.this, match, currentMinute, source, 2);
                break;
            case R.id.guest_changeperson_layout:
                ActivityNavigator.getInstance().openMatchGuestChangePerson(ModifyMatchEventActivity.this, match, currentMinute, source, 2);
                break;
            default:
                break;
        }
    }

}
