/*
 * Shows a match's recorded events split into home and guest lists, and opens the screens that add
 * goals, fouls and substitutions for either side. onCreate reads the "match" extra, then
 * setupScreen finds views and wires the six entry rows. initData then fills in names, logos and
 * adapters and calls loadEvents. loadEvents fetches the action list, showEvents splits it by
 * isrival, and the score and currentMinute are taken from the response. A RESULT_OK from an entry
 * screen (request code 1) or a successful delete triggers a reload.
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

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.LoginEvent;
import com.rennorex.footapp.event.MatchEvent;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.MatchEventAdapter;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatus;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatusResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.ListViewUtils;
import com.rennorex.footapp.widget.common.NoScrollListView;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 录入数据
 */
public class MatchInputEventActivity extends BaseTitleBarActivity {

    private ImageView teamLogo;
    private ImageView guestLogo;
    private TextView scoreText;
    private TextView teamNameText;
    private TextView guestNameText;

    private LinearLayout teamGoalLayout;
    private LinearLayout teamFoulLayout;
    private LinearLayout teamChangeLayout;
    private LinearLayout guestGoalLayout;
    private LinearLayout guestFoulLayout;
    private LinearLayout guestChangeLayout;

    private Match match;
    private NoScrollListView teamEventList;
    private NoScrollListView guestEventList;
    private MatchEventAdapter teamAdapter;
    private MatchEventAdapter guestAdapter;
    /**
     * These lists are reused and refilled by showEvents and handed to the adapters. The delete
     * listeners index into them, so a tapped position maps to the same entry the adapter shows.
     */
    private ArrayList<MatchStatus> teamEvents = new ArrayList<>();
    private ArrayList<MatchStatus> guestEvents = new ArrayList<>();
    private RelativeLayout backLayout;
    /**
     * The time of the last event in the loaded list when it lies in 0..120, otherwise 0; each
     * entry screen receives it as a starting minute.
     */
    public int currentMinute = 0;
    /**
     * Passed unchanged to every entry screen opened from here.
     */
    private String source = "input";

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_matchevent;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Each row opens its matching entry screen with the match, currentMinute, source and
        // request code 1, the code onActivityResult checks before reloading.
        switch (v.getId()) {
            case R.id.team_goal_layout:
                ActivityNavigator.getInstance().openMatchEventHostGoal(this, match, currentMinute, source, 1);
                break;
            case R.id.team_foul_layout:
                ActivityNavigator.getInstance().openMatchEventHostFoul(this, match, currentMinute, source, 1);
                break;
            case R.id.team_changeperson_layout:
                ActivityNavigator.getInstance().openMatchHostChangePerson(this, match, currentMinute, source, 1);
                break;
            case R.id.guest_goal_layout:
                ActivityNavigator.getInstance().openMatchEventGuestGoal(this, match, currentMinute, source, 1);
                break;
            case R.id.guest_foul_layout:
                ActivityNavigator.getInstance().openMatchEventGuestFoul(this, match, currentMinute, source, 1);
                break;
            case R.id.guest_changeperson_layout:
                ActivityNavigator.getInstance().openMatchGuestChangePerson(this, match, currentMinute, source, 1);
                break;
            default:
                break;
        }
    }

    /**
     * The user id sent is the stored team's remoteId, or -1 when no team is stored. Only the
     * adapters' delete listeners call this, and those exist only when match is non-null, so
     * match.matchid is safe to read here. On success the list reloads, and a LoginEvent and a
     * MatchEvent are posted so other screens can refresh.
     */
    public void deleteEvent(String event, long id) {
        long userId = -1;
        MatchInfo teamId = (null != DbManager.getInstance().getTeam()) ? DbManager.getInstance().getTeam() : null;
        if (teamId != null) {
            userId = teamId.remoteId;
        }
        showLoading();
        HttpDataManager.getHttpManager().deleteAction(userId + "", match.matchid + "", id, event, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                loadEvents();
                BusHelper.instance.postEvent(new LoginEvent());
                BusHelper.instance.postEvent(new MatchEvent(match));
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    public void showEvents(List<MatchStatus> data) {
        // Both lists are cleared first, so an empty or null response empties both columns.
        guestEvents.clear();
        teamEvents.clear();
        if (data != null && data.size() > 0) {
            // The first entry is never shown. Because the removal acts on the caller's list,
            // loadEvents sees the shortened list afterwards.
            data.remove(0);
            for (MatchStatus status : data) {
                // An isrival of 1 is a guest event; any other value goes to the home list.
                if (status.isrival == 1) {
                    guestEvents.add(status);
                } else {
                    teamEvents.add(status);
                }
            }
        }
        // Empty lists are hidden so no blank list area is shown.
        if (teamEvents.size() <= 0) {
            teamEventList.setVisibility(View.GONE);
        } else {
            teamEventList.setVisibility(View.VISIBLE);
        }

        if (guestEvents.size() <= 0) {
            guestEventList.setVisibility(View.GONE);
        } else {
            guestEventList.setVisibility(View.VISIBLE);
        }

        teamAdapter.setStatuses(teamEvents);
        guestAdapter.setStatuses(guestEvents);
        // Each list's height is recomputed after its new statuses are set, so these calls must
        // follow setStatuses.
        ListViewUtils.setListViewHeightWithDividers(teamEventList);
        ListViewUtils.setListViewHeightWithDividers(guestEventList);
        // Ends the loading shown by loadEvents; both success branches there pass through here.
        hideLoading();

    }


    public void setupScreen() {
        // The base title bar is hidden and replaced by back_layout, which closes the screen
        // without setting a result.
        setTitleBarVisibility(View.GONE);

        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        teamLogo = (ImageView) findViewById(R.id.team_logo);
        guestLogo = (ImageView) findViewById(R.id.guest_logo);
        scoreText = (TextView) findViewById(R.id.socre_text);
        teamNameText = (TextView) findViewById(R.id.team_name);
        guestNameText = (TextView) findViewById(R.id.guest_name);
        teamGoalLayout = (LinearLayout) findViewById(R.id.team_goal_layout);
        teamFoulLayout = (LinearLayout) findViewById(R.id.team_foul_layout);
        teamChangeLayout = (LinearLayout) findViewById(R.id.team_changeperson_layout);
        guestGoalLayout = (LinearLayout) findViewById(R.id.guest_goal_layout);
        guestFoulLayout = (LinearLayout) findViewById(R.id.guest_foul_layout);
        guestChangeLayout = (LinearLayout) findViewById(R.id.guest_changeperson_layout);
        teamGoalLayout.setOnClickListener(this);
        teamFoulLayout.setOnClickListener(this);
        teamChangeLayout.setOnClickListener(this);
        guestGoalLayout.setOnClickListener(this);
        guestFoulLayout.setOnClickListener(this);
        guestChangeLayout.setOnClickListener(this);
        teamEventList = (NoScrollListView) findViewById(R.id.team_event_list);
        guestEventList = (NoScrollListView) findViewById(R.id.guest_event_list);

    }

    public void initData() {
        // Nothing is set up without a match, which onCreate reads from the intent before this
        // runs.
        if (match != null) {
            teamNameText.setText(match.name + "");
            guestNameText.setText(match.rivalname + "");

            String homeLogo = match.logo;
            String guestLogoStr = match.rivallogo;
            // A non-empty logo URL is loaded with a size suffix and rounded corners; an empty one
            // falls back to the default team logo.
            if (!TextUtils.isEmpty(homeLogo)) {
                Glide.with(this)
                        .load(homeLogo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundedCornersTransformation(this, 2))
                        .into(teamLogo);
            } else {
                teamLogo.setImageResource(R.drawable.default_team_logo);
            }
            if (!TextUtils.isEmpty(guestLogoStr)) {
                Glide.with(this)
                        .load(guestLogoStr + "?imageView2/1/w/180/h/180")
                        .transform(new RoundedCornersTransformation(this, 2))
                        .into(guestLogo);
            } else {
                guestLogo.setImageResource(R.drawable.default_team_logo);
            }
            teamAdapter = new MatchEventAdapter(this);
            teamEventList.setAdapter(teamAdapter);

            guestAdapter = new MatchEventAdapter(this);
            teamEventList.setAdapter(teamAdapter);
            guestEventList.setAdapter(guestAdapter);

            // Delete listeners are attached just after this call; they only fire on user taps, so
            // they are in place before any row can be deleted.
            loadEvents();

            teamAdapter.setDeleteListener(new MatchEventAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    // The position indexes teamEvents, the same list the team adapter displays.
                    deleteEvent(teamEvents.get(position).event, teamEvents.get(position).id);
                }
            });
            guestAdapter.setDeleteListener(new MatchEventAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    deleteEvent(guestEvents.get(position).event, guestEvents.get(position).id);
                }
            });

        }
    }

    public void loadEvents() {
        if (match != null) {
            showLoading();
            // Loading shown here is hidden by showEvents on success or in onFailure.
            HttpDataManager.getHttpManager().actionList(match.matchid + "", new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    MatchStatusResponse response = JsonUtils.fromJson(object.toString(), MatchStatusResponse.class);
                    // With no events, showEvents still runs to clear the lists, and the score and
                    // currentMinute keep their old values.
                    if (response.data != null && response.data.size() > 0) {
                        showEvents(response.data);
                        scoreText.setText(response.match.goals + ":" + response.match.loses);
                        List<MatchStatus> data = response.data;
                        // showEvents has already removed the first entry. For example, a response
                        // with one event leaves zero here, so currentMinute is unchanged; with
                        // times 0, 12, 40 the last is 40, so currentMinute becomes 40.
                        if(data != null && data.size() >= 1){
                            MatchStatus maxTimeStatus = data.get(data.size()-1);
                            // The range is inclusive: 120 is kept, while 130 or −1 reset
                            // currentMinute to 0.
                            if(maxTimeStatus.time <= 120 && maxTimeStatus.time >= 0){
                                currentMinute = maxTimeStatus.time;
                            }else{
                                currentMinute = 0;
                            }
                        }
                    } else {
                        showEvents(response.data);
                    }
                }

                @Override
                public void onFailure(String msg, long errorCode) {
                    ToastUtils.showToast(msg);
                    hideLoading();
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1 reloads; cancelled or other results leave the list as
        // is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    loadEvents();
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BusHelper.instance.register(this);

        // The match must be read before setupScreen and initData, because initData fills the
        // screen from it. The bus registration above is paired with the unregister in onDestroy.
        match = (Match) getIntent().getSerializableExtra("match");

        setupScreen();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }


}
