/*
 * Shows a city's matches grouped by date under sticky headers and pages in two directions. A
 * pull-down requests pageIndex with a negative sort index, and a pull-up requests nextPageIndex
 * with a positive one. The presenter returns results to showMatchList, which updates the has-more
 * flag for the direction in loadMode, moves the page counters, merges the matches into matchList,
 * sorts them by start time and hands them to the adapter. City and sort changes reset all paging
 * state before the presenter reloads.
 */
package com.rennorex.footapp.citywide.homepage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.citywide.adapter.CityMatchListAdapter;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityMatchResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.RecycleDecoration;
import com.rennorex.footapp.widget.stickydecoration.PowerfulStickyDecoration;
import com.rennorex.footapp.widget.stickydecoration.listener.StickyHeaderCallback;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.IkickerFooterView;
import com.lcodecore.tkrefreshlayout.header.IkickerHeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市比赛列表
 */
public class CityMatchFragment extends BaseFragment implements CityMatchContract.CityMatchView {

    @BindView(R.id.title_tip)
    RelativeLayout tipTitle;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.match_list)
    RecyclerView recyclerView;

    private CityMatchListAdapter adapter;

    CityMatchContract.CityMatchPresenter presenter;

    /**
     * Page to request on the next pull-down; raised after each pull-down request, and set to the
     * response page plus one when the response index is not positive.
     */
    private int pageIndex = 1;
    /**
     * Page to request on the next pull-up; it moves only when a response arrives whose index is
     * positive.
     */
    private int nextPageIndex = 1;
    //排序下标
    private int sortIndex = 1;


    /**
     * Cleared when a page in that direction returns fewer than pageSize matches; while a flag is
     * false, a pull in that direction only ends the indicator.
     */
    private boolean hasMoreTop = true;
    private boolean hasMoreBottom = true;

    // 0:加载上一页 1：加载下一页
    private int loadMode = 1;

    /**
     * A page shorter than this ends paging in the current direction.
     */
    public static int pageSize = 10;

    //time tip已经显示
    private int dateTipShown = 0;

    /**
     * Every loaded match, kept sorted by start time; the sticky header callbacks read it by
     * position.
     */
    private List<CityMatchResponse.DataBean.MatchBean> matchList = new ArrayList<>();


    /**
     * Ends the pull-down indicator when loadMode is 0, otherwise the pull-up one.
     */
    @Override
    public void showLoading() {
        if (loadMode == 0) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * A positive sortOrder shows the adapter's more button, while zero or a negative value hides
     * it; the more listener is rebuilt with the same value.
     */
    public void setSortOrder(int sortOrder) {
        if (sortOrder > 0) {
            adapter.setShowMoreButton(true);
        } else {
            adapter.setShowMoreButton(false);
        }
        adapter.setLookMoreListener(CityMatchLookMoreListener.create(this, sortOrder));
    }

    @Override
    public void onViewClicked(View view) {

    }

    @Override
    public void showMatch(Match match) {
        ActivityNavigator.getInstance().openMatchDetail(getActivity(), true, 0, "", match, 1);
    }

    /**
     * Example with loadMode 1: 10 matches keep hasMoreBottom true, 6 set it false. A null match
     * list skips straight to sorting and redisplay.
     */
    @Override
    public void showMatchList(CityMatchResponse response) {
        if (response.data.match != null) {

            if (response.data.match.size() < pageSize) {
                if (loadMode == 0) {
                    hasMoreTop = false;
                } else {
                    hasMoreBottom = false;
                }
            } else {
                if (loadMode == 0) {
                    hasMoreTop = true;
                } else {
                    hasMoreBottom = true;
                }
            }
            // Example: page 2 with index 3 sets nextPageIndex to 3; page 2 with index -3 sets
            // pageIndex to 3.
            if (response.data.index > 0) { //导致index 向下递增的处理
                nextPageIndex = response.data.page + 1;
            } else { //向上递减的处理
                pageIndex = response.data.page + 1;
            }

            if (response.data.match.size() > 0) {
                matchList.addAll(response.data.match);

                // Only the first non-empty response changes the tip view, and at that point
                // matchList already holds the new matches.
                if (dateTipShown == 0) {
                    if (matchList.size() > 0) {
                        tipTitle.setVisibility(View.GONE);
                    } else
                        tipTitle.setVisibility(View.VISIBLE);

                    dateTipShown = 1;
                }

                setSortOrder(response.data.next_index);
            } else {
                // An empty first response reloads once with next_index; -2 leads to setFilter(2, 1).
                if (dateTipShown == 0) {
                    dateTipShown = 1;
                    changeSortOrder(response.data.next_index);
                }
            }
        }

        //把时间分组
        Collections.sort(matchList, (first, second) -> first.starttime.compareTo(second.starttime));
        // Matches are sorted by comparing starttime strings. Each showdate is the part before the
        // first space, then two spaces and a relative day label, so matches on the same date share
        // one sticky header.
        for (CityMatchResponse.DataBean.MatchBean matchBean : matchList) {
            String date = matchBean.starttime.split(" ")[0];
            matchBean.showdate = date + "  " + CommonUtils.getRelativeDayLabelForward(date);
        }

        adapter.setMatches(matchList);
    }

    @Override
    public void accept(CityMatchContract.CityMatchPresenter presenter) {

    }

    /**
     * A repeated city is ignored; otherwise paging, flags, the tip state and the list are reset
     * before the presenter switches.
     */
    public void switchCity(String cityName, boolean isFirstData) {
        if (!cityName.equals(presenter.getCity())) {
            loadMode = 1;
            hasMoreBottom = true;
            hasMoreTop = true;
            sortIndex = 1;
            pageIndex = 1;
            nextPageIndex = 1;
            dateTipShown = 0;

            matchList.clear();
            presenter.switchCity(cityName, isFirstData);
        }
    }

    /**
     * Only clears matchList; the adapter shows the change on the next showMatchList.
     */
    @Override
    public void hideLoading() {
        matchList.clear();
    }

    /**
     * 按新的排序下标从第一页重新加载
     *
     * @param sortIndex 排序下标
     */
    public void changeSortOrder(int sortIndex) {
        this.sortIndex = sortIndex;

        loadMode = 1;
        hasMoreTop = true;
        hasMoreBottom = true;
        pageIndex = 1;
        nextPageIndex = 1;
        matchList.clear();
        // Reloads page 1 with the absolute sort index, which is the pull-up direction.
        presenter.setFilter(Math.abs(this.sortIndex), 1);
    }

    /**
     * Same reset as switchCity, but it runs even when the city has not changed.
     */
    public void resetAndLoad(String city, boolean isFirstData) {
        hasMoreTop = true;
        hasMoreBottom = true;

        loadMode = 1;
        sortIndex = 1;
        pageIndex = 1;
        nextPageIndex = 1;
        dateTipShown = 0;
        matchList.clear();
        presenter.switchCity(city, isFirstData);
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_citymatch, null);
        ButterKnife.bind(this, view);
        presenter = new CityMatchPresenterImpl(this, new CitywideApi(), getArguments().getString("city"));

        setupListeners();
        initViews();
        return view;
    }

    public void setupListeners() {

    }

    public void initViews() {
        adapter = new CityMatchListAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleDecoration(getActivity(), 0, R.drawable.divider_schdule));
        recyclerView.setAdapter(adapter);

        refreshLayout.setHeaderView(new IkickerHeaderView(getActivity()));
        refreshLayout.setBottomView(new IkickerFooterView(getActivity()));
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down requests pageIndex with the negative sort index and then advances
                // pageIndex; with no more data it only ends the indicator.
                loadMode = 0;
                if (hasMoreTop) {
                    presenter.setFilter(-Math.abs(sortIndex), pageIndex);
                    pageIndex += 1;
                } else {
                    showLoading();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Pull-up requests nextPageIndex with the positive sort index; with no more data
                // it shows an all-loaded toast and ends the indicator.
                loadMode = 1;
                if (hasMoreBottom) {
                    presenter.setFilter(Math.abs(sortIndex), nextPageIndex);
                } else {
                    ToastUtils.showToast(R.string.all_data_load);
                    showLoading();
                }
            }
        });

        // Headers are 30 dp tall and stick to the top; both callbacks return null for positions
        // past the end of matchList.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .of(new StickyHeaderCallback() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        return matchList.size() > position ? matchList.get(position).showdate : null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        //获取自定定义的组View
                        View headerView = null;
                        if (matchList.size() > position) {
                            headerView = getActivity().getLayoutInflater().inflate(R.layout.item_city_match_date, null, false);
                            ((TextView) headerView.findViewById(R.id.date_text)).setText(matchList.get(position).showdate);
                        }

                        return headerView;
                    }
                })
                .headerHeight(DensityUtil.dpToPx(30.0F))
                .sticky(true)
                .build();

        recyclerView.addItemDecoration(decoration);

        // Tapping a match asks the presenter to load that match's detail by id.
        adapter.setMatchClickListener(matchId -> presenter.loadDetail(matchId));
    }
}
