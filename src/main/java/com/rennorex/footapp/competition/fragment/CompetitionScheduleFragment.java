/*
 * Shows a competition's schedule in one of two layouts, chosen by the competition type read from
 * the arguments. For type "C", a pager holds GroupScheduleFragment and OutScheduleFragment pages,
 * switched by the radio group. A refresh posts a ShareEvent on the bus; a later PhotoEvent ends
 * the spinner, and an ErrorEvent selects the second tab. For type "L", a single list shows one
 * round at a time. loadNowSchedule fetches the current round plus the full round index, and the
 * previous and next controls step roundIndex and fetch that round through loadSchedule. onReady
 * shows the spinner and triggers a refresh through the handler.
 */
package com.rennorex.footapp.competition.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ErrorEvent;
import com.rennorex.footapp.event.PhotoEvent;
import com.rennorex.footapp.event.ShareEvent;
import com.rennorex.footapp.base.adapter.BaseFragmentPagerAdapter;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.competition.adapter.LeagueScheduleAdapter;
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.competition.bean.Matchs;
import com.rennorex.footapp.competition.bean.NowSchedule;
import com.rennorex.footapp.competition.bean.RoundIndex;
import com.rennorex.footapp.competition.bean.ScheduleMatch;
import com.rennorex.footapp.competition.bean.ScheduleRound;
import com.rennorex.footapp.competition.bean.ScheduleTitle;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CompetitionScheduleFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    public LinearLayout emptyScheduleLayout;

    private RadioGroup systemGroup;
    private RadioButton groupRadio, outRadio;

    private LinearLayout leagueLayout;
    private RecyclerView leagueRecycler;
    public LeagueScheduleAdapter scheduleAdapter;


    private LinearLayout cupLayout;
    public TextView lastRoundText, roundText, nextRoundText;

    /**
     * A flat list of every round across all schedule titles, each with a zero-based index and
     * display text. It is rebuilt by findRoundByOrder and bounds round navigation and title
     * lookup.
     */
    private List<RoundIndex> roundIndexes = new ArrayList<>();
    /**
     * The zero-based position of the shown round; the server's one-based round order is this value
     * plus one.
     */
    private int roundIndex;
    private ViewPager schedulePager;

    public String type;
    public int adminFlag;
    public int outStatus;
    public int cupId;


    public SwipeRefreshLayout swipeRefresh;


    /**
     * Rebuilds roundIndexes from all titles in order while searching for the round whose order
     * equals the argument, and returns null when none matches. Example: titles holding rounds of
     * order 1 to 3 and 4 to 5 give indexes 0 to 4, and order 4 returns the first round of the
     * second title. If orders repeat, the last match wins.
     */
    private ScheduleRound findRoundByOrder(int order, List<ScheduleTitle> scheduleTitles) {
        ScheduleRound round = null;
        int size = scheduleTitles.size();

        roundIndexes.clear();
        for (int i = 0; i < size; i++) {
            List<ScheduleRound> rounds = scheduleTitles.get(i).getRound();
            int num = rounds.size();
            for (int j = 0; j < num; j++) {
                ScheduleRound scheduleRound = rounds.get(j);
                RoundIndex rIndex = new RoundIndex();
                rIndex.setIndex(scheduleRound.getRound_order() - 1);
                rIndex.setRoundText(scheduleRound.getText());
                roundIndexes.add(rIndex);
                if (order == scheduleRound.getRound_order()) {
                    round = scheduleRound;
                }
            }
        }
        return round;
    }

    /**
     * Requires a serializable Competition under "competition". scheduleAdapter must already exist
     * because it receives the admin flag, and the type then picks the layout and may start a load.
     */
    private void initData() {
        Bundle bundle = getArguments();
        Competition competition = (Competition) bundle.getSerializable("competition");
        adminFlag = competition.getIsadmin();
        competition.getStatus();
        cupId = competition.getCupid();
        type = competition.getType();
        scheduleAdapter.setIsAdmin(adminFlag);
        applyCompetitionType(type);
    }

    /**
     * Messages only forward to refreshListener, so onReady can run the refresh as a separate
     * queued message after turning on the spinner.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshListener.onRefresh();
        }
    };
    /**
     * Cup competitions hand the refresh to the bus with a ShareEvent, and the spinner stops when a
     * PhotoEvent arrives. League competitions reload the current round, skipping the request while
     * cupId is 0.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (isCupCompetition(type)) {
                BusHelper.bus.post(new ShareEvent());
            } else {
                if (cupId != 0) {
                    loadNowSchedule(cupId);
                }
            }
        }
    };

    /**
     * 加载近期赛事列表
     *
     * @param cupId 赛事ID
     */
    private void loadNowSchedule(int cupId) {
        // On success this resets roundIndex to the server's current round and rebuilds
        // roundIndexes. League views update only for non-cup types, and the spinner stops in both
        // cases.
        CompetitionHttpManager.getHttpManager().getNowScheduleList(cupId + "", new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                NowSchedule.NowScheduleData scheduleData = ((NowSchedule) response).data;
                int roundOrder = scheduleData.getRound_order();
                roundIndex = roundOrder - 1;
                outStatus = scheduleData.getIsout();
                List<ScheduleTitle> scheduleTitles = scheduleData.getTitle_list();
                ScheduleRound round = findRoundByOrder(roundOrder, scheduleTitles);
                if (!isCupCompetition(type)) {
                    if (round != null) {
                        roundText.setText(round.getText());
                        if (round.getMatchs() != null) {
                            List<Matchs> matches = round.getMatchs();
                            // An empty round shows the empty layout; in this branch the adapter
                            // only receives non-empty lists.
                            if (matches.size() == 0) {
                                emptyScheduleLayout.setVisibility(View.VISIBLE);
                            } else {
                                scheduleAdapter.setMatches(matches);
                            }
                        }
                    } else {
                        emptyScheduleLayout.setVisibility(View.VISIBLE);
                    }
                    // Greys the previous control at the first round, and the next control at the
                    // last round or when no rounds are known. Example: with 5 rounds and round
                    // order 5, roundIndex is 4, so next is greyed.
                    if (roundIndex == 0) {
                        lastRoundText.setTextColor(getResources().getColor(R.color.c999999));
                    }
                    if (roundIndex == (roundIndexes.size() - 1) || roundIndexes.size() == 0) {
                        nextRoundText.setTextColor(getResources().getColor(R.color.c999999));
                    }
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String msg, long code) {
                swipeRefresh.setRefreshing(false);
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 加载联赛赛程列表
     *
     * @param cupId      赛事ID
     * @param stage      阶段索引
     * @param roundOrder 轮次索引
     */
    private void loadSchedule(int cupId, int stage, int roundOrder) {
        // Both callers pass stage 0 and a one-based round order, which is roundIndex plus one.
        CompetitionHttpManager.getHttpManager().getScheduleList(cupId + "", stage + "", roundOrder + "", new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                ScheduleMatch scheduleMatch = (ScheduleMatch) response;
                scheduleAdapter.setMatches(scheduleMatch.data.getMatch_list());
                // Unlike loadNowSchedule, both controls are recoloured here: c999999 at the ends
                // and c009F5C otherwise.
                if (roundIndex == 0) {
                    lastRoundText.setTextColor(getResources().getColor(R.color.c999999));
                } else {
                    lastRoundText.setTextColor(getResources().getColor(R.color.c009F5C));
                }
                if (roundIndex == (roundIndexes.size() - 1)) {
                    nextRoundText.setTextColor(getResources().getColor(R.color.c999999));
                } else {
                    nextRoundText.setTextColor(getResources().getColor(R.color.c009F5C));
                }
                hideLoadingDialog();
            }

            @Override
            public void onError(String msg, long code) {
                // The title already shows the new round, so the old round's matches are cleared.
                hideLoadingDialog();
                scheduleAdapter.setMatches(new ArrayList<Matchs>());
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Only the exact string "C" counts as a cup; type must not be null.
     */
    private boolean isCupCompetition(String type) {
        return type.equals("C");
    }

    /**
     * Does a linear search of roundIndexes by zero-based index, and returns an empty string when
     * no entry matches.
     */
    private String getRoundText(int index) {
        String roundText = "";
        for (RoundIndex roundIndex : roundIndexes) {
            if (index == roundIndex.getIndex()) {
                roundText = roundIndex.getRoundText();
                break;
            }
        }
        return roundText;
    }

    /**
     * Both pages share one bundle holding the cup id as a string and the admin flag.
     * GroupScheduleFragment is page 0 and OutScheduleFragment is page 1, matching the indexes used
     * in onCheckedChanged.
     */
    private void setupCupPager() {
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getFragmentManager());
        Bundle bundle = new Bundle();
        bundle.putString("cupid", cupId + "");
        bundle.putInt("isAdmin", adminFlag);
        pagerAdapter.addPage(GroupScheduleFragment.class, bundle);
        pagerAdapter.addPage(OutScheduleFragment.class, bundle);
        schedulePager.setAdapter(pagerAdapter);
    }

    private void applyCompetitionType(String type) {
        // Types other than "C" and "L" leave both layouts at their inflated visibility.
        switch (type) {
            case "C":
                setupCupPager();
                cupLayout.setVisibility(View.VISIBLE);
                leagueLayout.setVisibility(View.GONE);
                break;
            case "L":
                loadNowSchedule(cupId);
                leagueLayout.setVisibility(View.VISIBLE);
                cupLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void bindClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
        // Also wires pull-to-refresh, so this must run after swipeRefresh is assigned.
        swipeRefresh.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_last_round:
                // Moves one round back only if not already at index 0. The title updates at once
                // from roundIndexes while the matches load. Example: roundIndex 3 becomes 2 and
                // requests round order 3.
                if (roundIndex - 1 >= 0) {
                    roundIndex--;
                    showLoadingDialog();
                    loadSchedule(cupId, 0, roundIndex + 1);
                    roundText.setText(getRoundText(roundIndex));
                }
                break;
            case R.id.tv_next_round:
                // Moves forward only while a later round exists in roundIndexes; with 5 rounds,
                // index 4 is the last reachable.
                if (roundIndex + 1 < roundIndexes.size()) {
                    roundIndex++;
                    showLoadingDialog();
                    loadSchedule(cupId, 0, roundIndex + 1);
                    roundText.setText(getRoundText(roundIndex));
                }
                break;
        }
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_competition_schedule, null);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.c009F5C);
        emptyScheduleLayout = (LinearLayout) view.findViewById(R.id.ll_not_schedule);
        leagueLayout = (LinearLayout) view.findViewById(R.id.ll_league_layout);
        leagueRecycler = (RecyclerView) view.findViewById(R.id.rv_league);
        leagueRecycler.setLayoutManager(new MyLinearLayoutManager(getContext()));
        scheduleAdapter = new LeagueScheduleAdapter(getContext());
        leagueRecycler.setAdapter(scheduleAdapter);

        cupLayout = (LinearLayout) view.findViewById(R.id.ll_cup_layout);
        systemGroup = (RadioGroup) view.findViewById(R.id.rg_competition_system);
        systemGroup.setOnCheckedChangeListener(this);
        groupRadio = (RadioButton) view.findViewById(R.id.rb_group);
        outRadio = (RadioButton) view.findViewById(R.id.rb_out);

        lastRoundText = (TextView) view.findViewById(R.id.tv_last_round);
        roundText = (TextView) view.findViewById(R.id.tv_round);
        nextRoundText = (TextView) view.findViewById(R.id.tv_next_round);
        schedulePager = (ViewPager) view.findViewById(R.id.vp_schedule);

        // initData runs last because applyCompetitionType uses the layouts, pager and adapter
        // found above.
        bindClickListeners(lastRoundText, nextRoundText);
        initData();
        return view;
    }

    @Subscribe
    public void isOut(ErrorEvent event) {
        // setChecked on a button in the group fires onCheckedChanged, which moves the pager to
        // page 1.
        outRadio.setChecked(true);
    }

    @Override
    public void onReady() {
        super.onReady();

        // swipeRefresh is null until the view has been created. Posting to it queues the work on
        // the view, so the spinner is turned on before the handler message runs the refresh.
        if (swipeRefresh != null) {
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                    refreshHandler.sendEmptyMessage(0);
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_group:
                schedulePager.setCurrentItem(0);
                break;
            case R.id.rb_out:
                schedulePager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.bus.unregister(this);
    }

    @Subscribe
    public void refreshOver(PhotoEvent event) {
        // Ends the spinner that a cup refresh left running after posting its ShareEvent.
        swipeRefresh.setRefreshing(false);
    }
}
