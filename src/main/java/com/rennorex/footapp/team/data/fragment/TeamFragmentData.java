/*
 * Builds the team data screen. It shows a season picker, recent results, win/draw/loss rings with
 * goal figures, a stat grid, and a six-tab pager of per-player ranking lists. setTeamInfo, called
 * from the fragment arguments in initViews, sets the team and current season and starts
 * requestMatchData. A successful response is parsed into MyTeamDataEntity and handed to
 * showSeasonData, which rebuilds the season list, recent results and stat widgets, then pushes one
 * list into the selected tab's page through showTab. Picking a season or a tab repeats part of
 * this flow with the state held in teamId, currentSeason, selectedSeasonIndex and currentTab.
 */
package com.rennorex.footapp.team.data.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.adapter.BaseFragmentPagerAdapter;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bean.MyTeamDataEntity;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.adapter.TeamDataAdapter;
import com.rennorex.footapp.team.data.tab.TypeTabBar;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.ScreenShotUtil;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.common.NoSlideViewPager;
import com.rennorex.footapp.widget.common.NumberCircleProgressBar;
import com.rennorex.footapp.widget.popup.SeasonPopup;
import com.rennorex.footapp.widget.view.MyNestedScrollView;
import com.rennorex.footapp.widget.view.RecentSituationView;

import java.util.ArrayList;
import java.util.List;

public class TeamFragmentData extends BaseFragment implements MyNestedScrollView.NestedScrollListener {

    private View rootView;

    public RelativeLayout topLayout;
    private LinearLayout recentMatchLayout;

    private LinearLayout dataTypeLayout;
    public TypeTabBar dataTypeAdapter;

    private NoSlideViewPager viewPager;

    private BaseFragmentPagerAdapter pagerAdapter;

    public TextView seasonTitleText;

    public ImageView screenShotIcon;
    private RelativeLayout seasonTitleLayout;

    private SeasonPopup seasonDialog;
    private List<String> seasonList = new ArrayList<>();
    /**
     * Index into seasonList. It starts at 1 because index 0 is the all-seasons entry and index 1
     * is the current season that setTeamInfo loads first.
     */
    private int selectedSeasonIndex = 1;


    private NumberCircleProgressBar winBar;
    private TextView winPercentText;
    private TextView winText;

    private NumberCircleProgressBar flatBar;
    private TextView flatPercentText;
    private TextView flatText;

    private NumberCircleProgressBar loseBar;
    private TextView losePercentText;
    private TextView loseText;

    private NoScrollGridView dataGridView;
    private TeamDataAdapter dataAdapter;

    private TextView matchNumText;

    private TextView goalsText;
    private TextView winGoalsText;
    private TextView loseGoalsText;

    private ProgressBar goalProgressBar;


    private long teamId;
    /**
     * Remembers which team's data was last rendered, so a team change can clear the recent-results
     * area.
     */
    private long lastTeamId;
    private int isAdmin;


    private int currentSeason;
    /**
     * The tab that showTab last filled. A new season load refreshes this tab rather than resetting
     * to the first one.
     */
    private int currentTab = 0;

    private MyNestedScrollView nestedScrollView;
    /**
     * The bottom edge of the recent-results block in scroll coordinates, captured after the first
     * layout. onScrolled compares against it.
     */
    private int recentMatchBottom = 0;




    /**
     * A null entity, which covers a failed JSON parse, skips the whole refresh. Note that the
     * loading indicator was already hidden by the request callback.
     */
    private void showSeasonData(MyTeamDataEntity entity) {

        if (entity == null) {
            return;
        }
        seasonList.clear();
        int seasonSize = 0;
        try {

            // The number of past seasons is the current year minus the team's build year. If
            // teambuilddate is missing or not a number, the count stays 0 and only the first entry
            // and the current season are offered.
            seasonSize = currentSeason - Integer.parseInt(entity.teambuilddate);
        } catch (Exception e) {
        }
        // The list becomes the first entry, then the current year counting down to the build year.
        // With currentSeason N and build year N-2, it is [first entry, N, N-1, N-2]. A build year
        // after N leaves only the first entry.
        for (int season = -1; season < seasonSize + 1; season++) {
            if (season == -1) {
                seasonList.add("全部");
            } else {
                seasonList.add((currentSeason - season) + "");
            }
        }
        // A new popup replaces the old one on every load. Its listener reads seasonList, so the
        // list and popup always describe the same seasons.
        seasonDialog = new SeasonPopup(getActivity(), seasonList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                seasonDialog.dismiss();
                seasonTitleText.setText(seasonList.get(position) + getString(R.string.season_data));
                // Position 0 is sent to the server as season "-1". Every other position sends that
                // entry's year string.
                if (position == 0) {
                    requestMatchData(teamId, "-1");
                } else {
                    requestMatchData(teamId, seasonList.get(position));
                }
                selectedSeasonIndex = position;

            }
        });

        //近期战况
        if (lastTeamId != teamId) {
            recentMatchLayout.removeAllViews();
        }

        // Exactly one child is shown: the recent-results view when there are entries, otherwise a
        // centred placeholder text of 42dp height.
        if (entity.recentSituation != null && entity.recentSituation.size() > 0) {

            RecentSituationView historyRecentMatchView = new RecentSituationView(getActivity(), entity.recentSituation);
            recentMatchLayout.removeAllViews();
            recentMatchLayout.addView(historyRecentMatchView);
        } else {
            TextView noMatchText = new TextView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(42.0F));
            noMatchText.setGravity(Gravity.CENTER);
            noMatchText.setTextColor(getResources().getColor(R.color.c999999));
            noMatchText.setBackgroundColor(Color.WHITE);
            noMatchText.setTextSize(14f);
            noMatchText.setLayoutParams(layoutParams);
            noMatchText.setText(R.string.not_have_match);
            recentMatchLayout.removeAllViews();
            recentMatchLayout.addView(noMatchText);
        }
        lastTeamId = teamId;


        List<String> progressText = new ArrayList<String>();
        progressText.add("场均进球");
        progressText.add("场均失球");
        progressText.add("连胜");
        progressText.add("不败");
        progressText.add("黄牌");
        progressText.add("红牌");


        Time time = new Time("GMT+8");
        time.setToNow(); // 取得系统时间。


        // Any exception while reading seasondata or its fields, such as a null seasondata, falls
        // through to the catch block. There every ring, label and grid value is reset to zero, so
        // stale numbers from a previous season or team are not left on screen.
        try {
            winBar.setProgress(entity.seasondata.wins_rate);
            winPercentText.setText(entity.seasondata.wins_rate + "%");
            winText.setText("胜" + entity.seasondata.wins);


            flatBar.setProgress(entity.seasondata.draws_rate);
            flatPercentText.setText((entity.seasondata.draws_rate) + "%");
            flatText.setText("平" + entity.seasondata.draws);


            loseBar.setProgress(entity.seasondata.fails_rate);
            losePercentText.setText((entity.seasondata.fails_rate) + "%");
            loseText.setText("负" + entity.seasondata.fails);


            matchNumText.setText(getString(R.string.match_count_1) + entity.seasondata.matchNum);

            goalsText.setText(entity.seasondata.goals + "");
            winGoalsText.setText(entity.seasondata.wingoals + "");
            loseGoalsText.setText(entity.seasondata.loses + "");

            // The goal bar shows scored goals as a share of scored plus conceded, as computed by
            // CommonUtils.calcPercent.
            int progress = CommonUtils.calcPercent(entity.seasondata.goals, entity.seasondata.goals + entity.seasondata.loses);
            goalProgressBar.setProgress(progress);
            goalProgressBar.setVisibility(View.VISIBLE);


            // The six values must stay in the same order as the six labels in progressText: goals
            // rate, conceded rate, join wins, unbeatens, yellows, reds.
            String[] progressValue = new String[]{entity.seasondata.goals_rate + "", entity.seasondata.loses_rate + "", entity.seasondata.joinwins + "", entity.seasondata.unbeatens + "", entity.seasondata.yellows + "", entity.seasondata.reds + ""};
            dataAdapter = new TeamDataAdapter(getActivity(), progressText, progressValue);
            dataGridView.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();

            winBar.setProgress(0);
            winPercentText.setText("0%");
            winText.setText("胜" + 0);


            flatBar.setProgress(0);
            flatPercentText.setText("0%");
            flatText.setText("平" + 0);


            loseBar.setProgress(0);
            losePercentText.setText("0%");
            loseText.setText("负" + 0);


            goalsText.setText(0 + "");
            winGoalsText.setText(0 + "");
            loseGoalsText.setText(0 + "");
            matchNumText.setText(getString(R.string.match_count_1) + 0 + "");

            // The goal bar is hidden rather than shown at zero when the season data could not be
            // read.
            goalProgressBar.setVisibility(View.GONE);

            String[] progressValue = new String[]{0.0 + "", 0.0 + "", 0.0 + "", 0.0 + "", 0.0 + "", 0.0 + ""};
            dataAdapter = new TeamDataAdapter(getActivity(), progressText, progressValue);
            dataGridView.setAdapter(dataAdapter);

        }




        // Refills the tab the user was already on with the new season's data.
        showTab(entity, currentTab);

        // The listener is replaced on each load, so it always holds the entity from the most
        // recent response. A tab switch moves the pager without animation and loads that tab's
        // list from this entity.
        dataTypeAdapter.setOnItemClicklistener(new TypeTabBar.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                viewPager.setCurrentItem(index, false);
                if (entity != null) {
                    showTab(entity, index);
                }
            }
        });

        hideLoading();

    }


    public void initViews() {


        topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
        recentMatchLayout = (LinearLayout) rootView.findViewById(R.id.recent_match);
        // The listener removes itself on its first call, so recentMatchBottom is measured once,
        // after the initial layout.
        recentMatchLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recentMatchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                recentMatchBottom = recentMatchLayout.getBottom();
            }
        });

        dataTypeLayout = (LinearLayout) rootView.findViewById(R.id.data_type_layout);
        dataTypeAdapter = new TypeTabBar(getContext());
        dataTypeLayout.addView(dataTypeAdapter);

        viewPager = (NoSlideViewPager) rootView.findViewById(R.id.view_pager);
        nestedScrollView = (MyNestedScrollView) rootView.findViewById(R.id.sl_view);
        nestedScrollView.setOnScrollListener(this);

        screenShotIcon = (ImageView) rootView.findViewById(R.id.iv_screen_shot_icon);
        screenShotIcon.setOnClickListener(this);

        seasonTitleLayout = (RelativeLayout) rootView.findViewById(R.id.seanson_title);
        seasonTitleLayout.setOnClickListener(this);
        seasonTitleText = (TextView) rootView.findViewById(R.id.season_title_text);


        winBar = (NumberCircleProgressBar) rootView.findViewById(R.id.win_bar);
        winPercentText = (TextView) rootView.findViewById(R.id.win_precent_text);
        winText = (TextView) rootView.findViewById(R.id.win_text);

        flatBar = (NumberCircleProgressBar) rootView.findViewById(R.id.flat_bar);
        flatPercentText = (TextView) rootView.findViewById(R.id.flat_precent_text);
        flatText = (TextView) rootView.findViewById(R.id.flat_text);
        loseBar = (NumberCircleProgressBar) rootView.findViewById(R.id.lose_bar);
        losePercentText = (TextView) rootView.findViewById(R.id.lose_precent_text);
        loseText = (TextView) rootView.findViewById(R.id.lose_text);

        dataGridView = (NoScrollGridView) rootView.findViewById(R.id.data_gridview);

        matchNumText = (TextView) rootView.findViewById(R.id.match_num);

        goalsText = (TextView) rootView.findViewById(R.id.goals_text);
        winGoalsText = (TextView) rootView.findViewById(R.id.wingloable_text);
        loseGoalsText = (TextView) rootView.findViewById(R.id.loseloable_text);

        goalProgressBar = (ProgressBar) rootView.findViewById(R.id.goal_progressbar);


        // The label order must match the addPage order below and the index cases in showTab:
        // attendance, goals, assists, MVP, fouls, training attendance.
        List<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.beout));
        dataList.add(getString(R.string.goals));
        dataList.add(getString(R.string.assists));
        dataList.add(getString(R.string.mvp));
        dataList.add(getString(R.string.breakrule));
        dataList.add(getString(R.string.beout_train));

        dataTypeAdapter.setItems(getContext(), dataList);

        // 设置预加载page个数
        viewPager.setOffscreenPageLimit(7);
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
        pagerAdapter.addPage(TeamDataBeOutFragment.class);
        pagerAdapter.addPage(TeamDataGoGlobalFragment.class);
        pagerAdapter.addPage(TeamDataHoldAttackFragment.class);
        pagerAdapter.addPage(TeamDataMVPFragment.class);
        pagerAdapter.addPage(TeamDataBreakRulesFragment.class);
        pagerAdapter.addPage(TeamDataTrainBeOutFragment.class);
        viewPager.setAdapter(pagerAdapter);


        // Without arguments no team is set and no request is made until setTeamInfo is called from
        // outside.
        Bundle bundle = getArguments();
        if (bundle != null) {

            setTeamInfo(bundle.getLong("teamid"), bundle.getInt("isadmin"), false);
        }
    }

    @Override
    public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // The screenshot icon is shown only while the view is scrolled no further than the bottom
        // of the recent-results block. Scrolling past it hides the icon.
        if (scrollY > recentMatchBottom) {
            screenShotIcon.setVisibility(View.GONE);
        } else {
            screenShotIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置球队id和管理员身份
     */
    public void setTeamInfo(long teamId, int isAdmin, boolean isSelf) {
        // currentSeason is the year on a GMT+8 clock. It sets the default title and the first
        // request, and it is the top year when the season list is built.
        this.teamId = teamId;
        this.isAdmin = isAdmin;
        Time time = new Time("GMT+8");
        time.setToNow(); // 取得系统时间。
        currentSeason = time.year;
        seasonTitleText.setText(currentSeason + getString(R.string.season_data));
        requestMatchData(teamId, currentSeason + "");

    }


    /**
     * 球队数据
     */
    public void requestMatchData(long teamId, final String season) {

        // Each request shows the loading indicator, and both callbacks hide it again. Responses
        // that arrive after another request was started are rendered in arrival order.
        showLoading();
        HttpDataManager.getHttpManager().matchData(String.valueOf(teamId), season, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                LogUtil.log("showTeamHistory", "", "showTeamHistory:" + data.toString());
                // The raw response text is logged and then parsed. A parse that returns null is
                // dropped by showSeasonData's null check.
                MyTeamDataEntity entity = JsonUtils.fromJson(data.toString(), MyTeamDataEntity.class);
                showSeasonData(entity);
            }

            @Override
            public void onFailure(String failMsg, long code) {
                hideLoading();
                ToastUtils.showToast(failMsg);
            }
        });
    }


    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_screen_shot_icon:
                // The icon is hidden around the capture call so that it is not drawn into the
                // screenshot of the scroll view.
                screenShotIcon.setVisibility(View.INVISIBLE);
                ScreenShotUtil.capture(getActivity(), nestedScrollView);
                screenShotIcon.setVisibility(View.VISIBLE);
                break;

            case R.id.seanson_title:
                // The popup only exists after the first successful load, so taps before that do
                // nothing. Reopening it restores the last chosen index and the current title.
                if (seasonDialog != null) {
                    seasonDialog.showPopup(v);
                    seasonDialog.selectSeason(selectedSeasonIndex, seasonTitleText.getText().toString());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Casts each page by its index, so the index-to-class mapping here must match the addPage
     * order in initViews. Index 3 uses setMvpData and index 5 uses setBeOutData. Indexes outside 0
     * to 5 only update currentTab.
     */
    public void showTab(MyTeamDataEntity dataEntity, int index) {
        currentTab = index;

        if (index == 0) {
            TeamDataBeOutFragment fragment = (TeamDataBeOutFragment) pagerAdapter.getItem(0);
            fragment.setData(dataEntity.attendance, viewPager);

        } else if (index == 1) {
            TeamDataGoGlobalFragment fragment = (TeamDataGoGlobalFragment) pagerAdapter.getItem(1);
            fragment.setData(dataEntity.scorer, viewPager);
        } else if (2 == index) {
            TeamDataHoldAttackFragment fragment = (TeamDataHoldAttackFragment) pagerAdapter.getItem(2);
            fragment.setData(dataEntity.assist, viewPager);
        } else if (index == 4) {
            TeamDataBreakRulesFragment fragment = (TeamDataBreakRulesFragment) pagerAdapter.getItem(4);
            fragment.setData(dataEntity.foul, viewPager);
        } else if (index == 3) {
            TeamDataMVPFragment fragment = (TeamDataMVPFragment) pagerAdapter.getItem(3);
            fragment.setMvpData(dataEntity.mvp, viewPager);
        } else if (index == 5) {
            TeamDataTrainBeOutFragment fragment = (TeamDataTrainBeOutFragment) pagerAdapter.getItem(5);
            fragment.setBeOutData(dataEntity.train, viewPager);
        }
    }

    @Override
    protected View createContentView() {
        // The layout is inflated without a parent. initViews then runs, may start the first
        // request, and expects every view ID in this layout to be present.
        rootView = View.inflate(getActivity(), R.layout.tab_fragment_team_data, null);

        initViews();

        return rootView;
    }
}
