/*
 * Shows one team's page within a competition: its logo, name, area and staff, the approved and
 * under-review player grids, the schedule, and win, draw and loss statistics. onCreate binds the
 * views and adapters in setupScreen, then initData reads the ids from the Intent and starts the
 * requests. loadTeamInfo always runs; loadCompetitionInfo and loadTeamStatus run only when no
 * competition name was passed in. These three requests answer in any order and share
 * competitionStatus, isPassed and teamData, so each callback redraws the sections that depend on
 * the fields it changed. The player lists and the loaded logo stay in fields, where the grid click
 * listeners and shareTeam read them, and any ShowEvent on the bus reloads the team.
 */
package com.rennorex.footapp.competition.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ShowEvent;
import com.rennorex.footapp.competition.adapter.PassPlayerAdapter;
import com.rennorex.footapp.competition.adapter.ReviewPlayerAdapter;
import com.rennorex.footapp.competition.adapter.TeamScheduleAdapter;
import com.rennorex.footapp.competition.bean.CompetitionGroup;
import com.rennorex.footapp.competition.bean.CompetitionInfo;
import com.rennorex.footapp.competition.bean.CompetitionPlayer;
import com.rennorex.footapp.competition.bean.CompetitionTeam;
import com.rennorex.footapp.competition.bean.CompetitionTeamInfo;
import com.rennorex.footapp.competition.bean.CompetitionTeamList;
import com.rennorex.footapp.competition.bean.CupTeamData;
import com.rennorex.footapp.competition.bean.CupTeamInfo;
import com.rennorex.footapp.competition.bean.Matchs;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.MyGridLayoutManager;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.NumberCircleProgressBar;

import java.util.List;

public class TeamDetailActivity extends BaseTitleBarActivity {
    private ImageView logoView;
    private LinearLayout competitionInfoLayout;
    private LinearLayout notPlayerLayout;
    private TextView teamNameText;
    private TextView adminHintText;
    private TextView addressText;
    private TextView notPlayerHintText;
    private LinearLayout personLayout;
    private TextView coachText;
    private TextView leaderText;
    private TextView doctorText;
    private Toolbar toolbar;
    private LinearLayout backLayout;
    private ImageView backIcon;
    private ImageView shareIcon;
    private TextView passCountText;
    private RecyclerView passPlayerRecycler;
    private LinearLayout passLayout;
    private LinearLayout teamScheduleLayout;
    private View teamDataView;
    private TextView reviewCountText;
    private RecyclerView reviewPlayerRecycler;
    private RecyclerView scheduleRecycler;
    private NumberCircleProgressBar winBar;
    private NumberCircleProgressBar drawBar;
    private NumberCircleProgressBar loseBar;
    private TextView winPercentText;
    private TextView winText;
    private TextView drawPercentText;
    private TextView drawText;
    private TextView losePercentText;
    private TextView loseText;
    private TextView matchNumText;
    private TextView goalsText;
    private TextView goalDifferenceText;
    private TextView goalsConcededText;
    private TextView yellowCardText;
    private TextView redCardText;
    private ProgressBar goalProgressBar;
    public LinearLayout notScheduleLayout;
    private TextView addPlayerButton;
    private LinearLayout reviewLayout;
    private TextView changeApplyButton;

    /**
     * Built in setupScreen. setClickListeners attaches listeners to these adapters, so they must
     * exist before it runs.
     */
    public ReviewPlayerAdapter reviewPlayerAdapter;
    public PassPlayerAdapter passPlayerAdapter;
    public TeamScheduleAdapter scheduleAdapter;

    /**
     * Both lists are null until the first team info response, and updateTeamInfo replaces them on
     * every reload.
     */
    public List<CompetitionPlayer> reviewPlayers;
    public List<CompetitionPlayer> passPlayers;

    /**
     * Null until loadTeamInfo succeeds, which is why shareTeam returns early without it.
     */
    public CupTeamInfo teamInfo;
    /**
     * Kept so that loadCompetitionInfo can draw the statistics when it learns the status after the
     * team info has already arrived.
     */
    private CupTeamData teamData;

    /**
     * Defaults to -1 when the caller gives no "teamid" extra, and that -1 is still sent to the
     * server as a string.
     */
    public long teamId;
    public String cupId;
    /**
     * Comes first from the "ispass" extra (false by default), and loadTeamStatus may overwrite it.
     * It decides which list backs which grid.
     */
    public boolean isPassed;
    /**
     * A value of 1 or 2 draws the statistics. 0 and 3 hide the data and schedule sections, and 2
     * also hides the add-player button. It starts at 0 when the extra is missing.
     */
    public int competitionStatus;
    /**
     * Set only when Glide delivers the bitmap, so a share made before that passes null.
     */
    public Bitmap teamLogo;
    public String competitionName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_competition_teamdetail;
    }

    /**
     * Lookups happen in layout order. setClickListeners runs last because it needs
     * passPlayerAdapter and reviewPlayerAdapter to be built already.
     */
    public void setupScreen() {
        findViewById(R.id.bottom_layout);

        logoView = (ImageView) findViewById(R.id.iv_team_logo);
        competitionInfoLayout = (LinearLayout) findViewById(R.id.ll_competition_info);
        notPlayerLayout = (LinearLayout) findViewById(R.id.ll_not_player);
        teamNameText = (TextView) findViewById(R.id.tv_team_name);
        adminHintText = (TextView) findViewById(R.id.tv_ikicker_hint);
        addressText = (TextView) findViewById(R.id.tv_team_address);
        notPlayerHintText = (TextView) findViewById(R.id.tv_not_plager_hint);
        notPlayerHintText.setText("暂无审核通过球员!");
        personLayout = (LinearLayout) findViewById(R.id.ll_person);
        coachText = (TextView) findViewById(R.id.tv_coach);
        leaderText = (TextView) findViewById(R.id.tv_leader);
        doctorText = (TextView) findViewById(R.id.tv_doctor);
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        setSupportActionBar(toolbar);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        passCountText = (TextView) findViewById(R.id.tv_pass_count);

        passPlayerRecycler = (RecyclerView) findViewById(R.id.rv_pass_player);
        // The pass and review grids both use five columns.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 5);
        passPlayerRecycler.setLayoutManager(layoutManager);
        passPlayerAdapter = new PassPlayerAdapter(this);
        passPlayerRecycler.setAdapter(passPlayerAdapter);

        passLayout = (LinearLayout) findViewById(R.id.ll_pass_layout);

        teamDataView = findViewById(R.id.ll_team_data);
        teamScheduleLayout = (LinearLayout) findViewById(R.id.ll_team_schedule);

        reviewCountText = (TextView) findViewById(R.id.tv_review_count);
        reviewPlayerRecycler = (RecyclerView) findViewById(R.id.rv_review_player);
        scheduleRecycler = (RecyclerView) findViewById(R.id.rv_team_schedule);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        scheduleRecycler.setLayoutManager(myLinearLayoutManager);
        scheduleAdapter = new TeamScheduleAdapter(this);
        scheduleRecycler.setAdapter(scheduleAdapter);

        MyGridLayoutManager reviewGridLayoutManager = new MyGridLayoutManager(this, 5);
        reviewPlayerRecycler.setLayoutManager(reviewGridLayoutManager);
        reviewPlayerAdapter = new ReviewPlayerAdapter(this);
        reviewPlayerRecycler.setAdapter(reviewPlayerAdapter);

        addPlayerButton = (TextView) findViewById(R.id.bt_add_player);
        reviewLayout = (LinearLayout) findViewById(R.id.ll_review_layout);
        changeApplyButton = (TextView) findViewById(R.id.bt_change_apply_player);

        // The statistics widgets are found inside teamDataView rather than the whole window, so
        // their ids only need to be unique within that section.
        winBar = (NumberCircleProgressBar) teamDataView.findViewById(R.id.win_bar);
        winPercentText = (TextView) teamDataView.findViewById(R.id.win_precent_text);
        winText = (TextView) teamDataView.findViewById(R.id.win_text);

        drawBar = (NumberCircleProgressBar) teamDataView.findViewById(R.id.flat_bar);
        drawPercentText = (TextView) teamDataView.findViewById(R.id.flat_precent_text);
        drawText = (TextView) teamDataView.findViewById(R.id.flat_text);

        loseBar = (NumberCircleProgressBar) teamDataView.findViewById(R.id.lose_bar);
        losePercentText = (TextView) teamDataView.findViewById(R.id.lose_precent_text);
        loseText = (TextView) teamDataView.findViewById(R.id.lose_text);

        matchNumText = (TextView) teamDataView.findViewById(R.id.match_num);
        goalsText = (TextView) teamDataView.findViewById(R.id.goals_text);
        goalDifferenceText = (TextView) teamDataView.findViewById(R.id.wingloable_text);
        goalsConcededText = (TextView) teamDataView.findViewById(R.id.loseloable_text);
        yellowCardText = (TextView) teamDataView.findViewById(R.id.tv_yellow_card_value);
        redCardText = (TextView) teamDataView.findViewById(R.id.tv_red_card_value);
        notScheduleLayout = (LinearLayout) findViewById(R.id.ll_not_team_schedule);
        goalProgressBar = (ProgressBar) teamDataView.findViewById(R.id.goal_progressbar);

        setClickListeners(backLayout, addPlayerButton, changeApplyButton, shareIcon);
    }

    /**
     * Must follow setupScreen, since it toggles layouts and writes adminHintText.
     */
    public void initData() {
        Intent intent = getIntent();
        cupId = intent.getStringExtra("cupid");
        teamId = intent.getLongExtra("teamid", -1);
        competitionName = intent.getStringExtra("competitionName");
        competitionStatus = intent.getIntExtra("competitionStatus", 0);
        isPassed = intent.getBooleanExtra("ispass", false);

        // Without a competition name from the caller, the competition and the team's status are fetched
        if (TextUtils.isEmpty(competitionName)) {
            loadCompetitionInfo(cupId);
            loadTeamStatus(cupId);
        } else {
            // With a name supplied, the Intent's "ispass" and "competitionStatus" drive both
            // layouts right away and no status requests are sent.
            updatePassReviewLayout();
            updateTeamDataVisibility();
        }

        // The same HTML hint goes both to the bottom text and to adminHintText, and Html.fromHtml
        // turns the font tag into a coloured span.
        TextView hitText = (TextView) findViewById(R.id.bottom_hit_text);
        hitText.setText(Html.fromHtml("管理员可登录<font color=\"#007AFF\">www.league-admin.example</font>赛事管理调整参赛队员"));
        adminHintText.setText(Html.fromHtml("管理员可登录<font color=\"#007AFF\">www.league-admin.example</font>赛事管理调整参赛队员"));

        // Runs in both branches, in parallel with any competition or status request above.
        loadTeamInfo();
    }

    /**
     * Example: a status of 1 or 2 shows both sections, while 0 (also the default) or 3 hides both.
     */
    private void updateTeamDataVisibility() {
        if (competitionStatus != 0 && competitionStatus != 3) {
            teamDataView.setVisibility(View.VISIBLE);
            teamScheduleLayout.setVisibility(View.VISIBLE);
            return;
        }
        teamDataView.setVisibility(View.GONE);
        teamScheduleLayout.setVisibility(View.GONE);
    }

    /**
     * Exactly one of the pass and review sections is visible at a time.
     */
    private void updatePassReviewLayout() {
        if (isPassed) {
            passLayout.setVisibility(View.VISIBLE);
            reviewLayout.setVisibility(View.GONE);
        } else {
            reviewLayout.setVisibility(View.VISIBLE);
            passLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The loading indicator is hidden in both callbacks, and on error the server message is shown
     * as a toast.
     */
    private void loadTeamInfo() {
        showLoading();
        CompetitionHttpManager.getHttpManager().getCompetitionTeamInfo(cupId, String.valueOf(teamId), new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                CompetitionTeamInfo response = (CompetitionTeamInfo) obj;
                updateTeamInfo(response);
            }

            @Override
            public void onError(String msg, long errorCode) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Assumes response.data and its team info are non-null. It stores the lists and the statistics
     * before drawing anything.
     */
    private void updateTeamInfo(CompetitionTeamInfo response) {
        teamInfo = response.data.getTeam_info();

        reviewPlayers = response.data.getPlayer_check_list();
        passPlayers = response.data.getPlayer_pass_list();
        teamData = response.data.getTeam_data();
        // When the status is still the default 0 because competition info hasn't arrived, the
        // statistics are skipped here and drawn later by loadCompetitionInfo through teamData.
        if (competitionStatus == 1 || competitionStatus == 2) {
            showTeamData(teamData);
        }

        // The admin flag is also handed to the schedule adapter.
        scheduleAdapter.setIsAdmin(teamInfo.getIsadmin());
        // Example: an admin in a status 2 competition loses the add button but keeps the change
        // button, which depends only on the admin flag.
        if (teamInfo.getIsadmin() == 1 && competitionStatus != 2) {
            addPlayerButton.setVisibility(View.VISIBLE);
        } else {
            addPlayerButton.setVisibility(View.GONE);
        }
        changeApplyButton.setVisibility(teamInfo.getIsadmin() == 1 ? View.VISIBLE : View.GONE);

        List<Matchs> match_list = response.data.getMatch_list();
        // A non-empty list hides the placeholder; the null or empty case shows it.
        if (match_list != null && match_list.size() > 0) {
            scheduleAdapter.setMatches(match_list);
            notScheduleLayout.setVisibility(View.GONE);
        } else {
            notScheduleLayout.setVisibility(View.VISIBLE);
        }

        // The query suffix asks for a 180x180 image. The bitmap goes to the header and is also
        // kept in teamLogo for sharing.
        Glide.with(this).load(teamInfo.getLogo() + "?imageView2/1/w/180/h/180").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                logoView.setImageBitmap(bitmap);
                teamLogo = bitmap;
            }
        });

        // An empty coach, leader or doctor value is replaced with a fixed fallback text after the
        // label.
        coachText.setText(getResources().getString(R.string.coach) + (TextUtils.isEmpty(teamInfo.getCoach()) ? "无" : teamInfo.getCoach()));
        leaderText.setText(getResources().getString(R.string.leader) + (TextUtils.isEmpty(teamInfo.getLeader()) ? "无" : teamInfo.getLeader()));
        doctorText.setText(getResources().getString(R.string.doctor) + (TextUtils.isEmpty(teamInfo.getDoctor()) ? "无" : teamInfo.getDoctor()));

        teamNameText.setText(teamInfo.getName());
        addressText.setText(teamInfo.getAreaname());

        // Approved team: the pass grid and its count use passPlayers, and the review section
        // depends on reviewPlayers. Example: 3 passed and 0 under review gives "(3)" on the pass
        // label and hides the review count, the admin hint and the three separator lines.
        if (isPassed) {
            notPlayerLayout.setVisibility(passPlayers.size() == 0 ? View.VISIBLE : View.GONE);
            passPlayerRecycler.setVisibility(passPlayers.size() == 0 ? View.GONE : View.VISIBLE);
            reviewPlayerAdapter.setPlayers(reviewPlayers);
            passPlayerAdapter.setPlayers(passPlayers);
            passCountText.setText(getResources().getText(R.string.pass_player) + " (" + passPlayers.size() + ")");
            if (reviewPlayers.size() > 0) {
                reviewCountText.setVisibility(View.VISIBLE);
                reviewCountText.setText(getResources().getText(R.string.review_player) + " (" + reviewPlayers.size() + ")");
                findViewById(R.id.line0).setVisibility(View.VISIBLE);
                findViewById(R.id.line1).setVisibility(View.VISIBLE);
                findViewById(R.id.line2).setVisibility(View.VISIBLE);
            } else {
                reviewCountText.setVisibility(View.GONE);
                adminHintText.setVisibility(View.GONE);
                findViewById(R.id.line0).setVisibility(View.GONE);
                findViewById(R.id.line1).setVisibility(View.GONE);
                findViewById(R.id.line2).setVisibility(View.GONE);
            }
        } else {
            notPlayerLayout.setVisibility(reviewPlayers.size() == 0 ? View.VISIBLE : View.GONE);
            passPlayerRecycler.setVisibility(reviewPlayers.size() == 0 ? View.GONE : View.VISIBLE);
            reviewPlayerAdapter.setPlayers(passPlayers);
            passPlayerAdapter.setPlayers(reviewPlayers);
            passCountText.setText(getResources().getText(R.string.pass_player) + " (" + reviewPlayers.size() + ")");
            if (reviewPlayers.size() > 0) {
                reviewCountText.setVisibility(View.VISIBLE);
                reviewCountText.setText(getResources().getText(R.string.review_player) + " (" + reviewPlayers.size() + ")");
                findViewById(R.id.line0).setVisibility(View.VISIBLE);
                findViewById(R.id.line1).setVisibility(View.VISIBLE);
                findViewById(R.id.line2).setVisibility(View.VISIBLE);
            } else {
                reviewCountText.setVisibility(View.GONE);
                adminHintText.setVisibility(View.GONE);
                findViewById(R.id.line0).setVisibility(View.GONE);
                findViewById(R.id.line1).setVisibility(View.GONE);
                findViewById(R.id.line2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Overwrites competitionStatus and competitionName, which are used later for visibility,
     * statistics and the share text.
     */
    private void loadCompetitionInfo(String cupId) {
        CompetitionHttpManager.getHttpManager().getCompetitionInfo(cupId, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                CompetitionInfo response = (CompetitionInfo) obj;
                CompetitionInfo.CompetitionInfoData data = response.data;
                competitionStatus = data.getStatus();
                competitionName = data.getName();
                updateTeamDataVisibility();
                // teamData is non-null only if team info came back first. Otherwise updateTeamInfo
                // draws the statistics with the status set here.
                if (teamData != null && (competitionStatus == 1 || competitionStatus == 2)) {
                    showTeamData(teamData);
                }
            }

            @Override
            public void onError(String msg, long errorCode) {
                ToastUtils.showToast(msg);
                hideLoading();
            }
        });
    }

    // A team found in the apply list is still under review; one in the pass list or a group is approved
    private void loadTeamStatus(String cupId) {
        // The apply list is checked before the pass list and the groups, so a team found in both
        // counts as under review. The first match ends the search, and with no match isPassed
        // keeps its current value.
        CompetitionHttpManager.getHttpManager().getCompetitionApplyTeam(cupId, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                CompetitionTeamList response = (CompetitionTeamList) obj;
                // Only a null response is guarded. The data object and its three lists are used
                // without null checks.
                if (response == null) {
                    return;
                }

                CompetitionTeamList.CompetitionTeamListData data = response.data;
                List<CompetitionTeam> applylist = data.getApplylist();
                List<CompetitionGroup> groupList = data.getGroupList();
                List<CompetitionTeam> passlist = data.getPasslist();

                for (CompetitionTeam team : applylist) {
                    if (teamId == team.getTeamid()) {
                        isPassed = false;
                        updatePassReviewLayout();
                        return;
                    }
                }

                for (CompetitionTeam team : passlist) {
                    if (teamId == team.getTeamid()) {
                        isPassed = true;
                        updatePassReviewLayout();
                        return;
                    }
                }

                // Teams already placed in a group count as approved, just like those in the pass
                // list.
                for (CompetitionGroup group : groupList) {
                    List<CompetitionTeam> teams = group.getTeamlist();
                    for (CompetitionTeam team : teams) {
                        if (teamId == team.getTeamid()) {
                            isPassed = true;
                            updatePassReviewLayout();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onError(String msg, long errorCode) {

            }
        });
    }

    /**
     * Each rate is CommonUtils.calcPercent of a count over the total. Example: win 3, draw 1, fail
     * 1 gives sum 5, so the win rate comes from calcPercent(3, 5) and the label shows "总场数5".
     */
    private void showTeamData(CupTeamData statisticData) {
        int sum = statisticData.draw + statisticData.fail + statisticData.win;
        int winRate = CommonUtils.calcPercent(statisticData.win, sum);
        winBar.setProgress(winRate);
        winPercentText.setText(winRate + "%");
        winText.setText("胜" + statisticData.win);

        int drawRate = CommonUtils.calcPercent(statisticData.draw, sum);
        drawBar.setProgress(drawRate);
        drawPercentText.setText(drawRate + "%");
        drawText.setText("平" + statisticData.draw);

        int loseRate = CommonUtils.calcPercent(statisticData.fail, sum);
        loseBar.setProgress(loseRate);
        losePercentText.setText(loseRate + "%");
        loseText.setText("负" + statisticData.fail);

        matchNumText.setText("总场数" + sum);
        // Example: 7 goals scored and 4 conceded give a difference of 3, and the goal bar gets
        // calcPercent(7, 11).
        int goalDifferenceValue = statisticData.goals - statisticData.loses;
        goalsText.setText(statisticData.goals + "");
        goalDifferenceText.setText(goalDifferenceValue + "");
        goalsConcededText.setText(statisticData.loses + "");
        int goalProgressValue = CommonUtils.calcPercent(statisticData.goals,statisticData.goals + statisticData.loses);
        goalProgressBar.setProgress(goalProgressValue);
        redCardText.setText(statisticData.reds + "");
        yellowCardText.setText(statisticData.yellows + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, then the activity registers on the bus before any views
        // are bound.
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);

        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so this destroyed activity gets no more ShowEvents.
        BusHelper.instance.unregister(this);
    }

    /**
     * Each view gets the activity as its click listener, and onNoDoubleClick switches on these
     * same view ids.
     */
    public void setClickListeners(View ...views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
        passPlayerAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks beyond the end of the grid's list are ignored. A logged-in user opens the
                // player by user id; otherwise the player id is used.
                List<CompetitionPlayer> players = isPassed ? passPlayers : reviewPlayers;
                if (players.size() > position) {
                    CompetitionPlayer competitionPlayer = players.get(position);
                    // Both branches open the same screen. A logged-in user fills targetuserid, and
                    // otherwise the request carries the player id.
                    if(DbManager.getInstance().getUser() != null) {
                        OtherPlayerHomeRequest otherPlayerHomeRequest = new OtherPlayerHomeRequest();
                        otherPlayerHomeRequest.targetuserid = competitionPlayer.getUserid();
                        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(TeamDetailActivity.this,otherPlayerHomeRequest);
                    } else {
                        OtherPlayerHomeRequest otherPlayerHomeRequest = new OtherPlayerHomeRequest();
                        otherPlayerHomeRequest.playerId = competitionPlayer.getPlayerid();
                        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(TeamDetailActivity.this,otherPlayerHomeRequest);
                    }
                }
            }
        });

        reviewPlayerAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the list opposite to the pass grid's choice, matching how updateTeamInfo
                // fed reviewPlayerAdapter. Unlike the pass grid, it does not check the position
                // first.
                CompetitionPlayer competitionPlayer = (isPassed ? reviewPlayers : passPlayers).get(position);
                if(DbManager.getInstance().getUser() != null) {
                    OtherPlayerHomeRequest otherPlayerHomeRequest = new OtherPlayerHomeRequest();
                    otherPlayerHomeRequest.targetuserid = competitionPlayer.getUserid();
                    ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(TeamDetailActivity.this,otherPlayerHomeRequest);
                } else {
                    OtherPlayerHomeRequest otherPlayerHomeRequest = new OtherPlayerHomeRequest();
                    otherPlayerHomeRequest.playerId = competitionPlayer.getPlayerid();
                    ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(TeamDetailActivity.this,otherPlayerHomeRequest);
                }
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.iv_share:
                shareTeam();
                break;

            // The add and change buttons open the same screen and differ only in the final
            // boolean.
            case R.id.bt_add_player:
                ActivityNavigator.getInstance().openChangeAndAddPlayer(this, cupId, teamId, true);
                break;

            case R.id.bt_change_apply_player:
                ActivityNavigator.getInstance().openChangeAndAddPlayer(this, cupId, teamId, false);
                break;

            default:
                break;
        }
    }

    public void shareTeam() {
        // The link is built from cupId and teamId. Sharing does nothing until team info has
        // loaded, and the image is null if the logo hasn't arrived.
        String shareUrl = ApiUrls.baseUrl + "h5/v1.5/cup/team/details?cupid=" + cupId + "&teamid=" + teamId;
        if (teamInfo == null) {
            return;
        }
        String name = teamInfo.getName();
        // competitionName comes from the Intent or from loadCompetitionInfo, whichever set it
        // last.
        String shareText = "\"" + competitionName + "\"参赛球队";
        ShareHelper.getInstance().shareLinkWithImage(this, name, shareText, shareUrl, teamLogo);
    }

    /**
     * Any ShowEvent posted on the bus refetches team info, which shows the loading indicator again
     * and redraws the lists, schedule and, for status 1 or 2, the statistics.
     */
    @Subscribe
    public void playerChange(ShowEvent event) {
        loadTeamInfo();
    }
}
