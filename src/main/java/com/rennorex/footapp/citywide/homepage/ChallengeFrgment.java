/*
 * Shows a paged list of challenge posts for one city, with pull-to-refresh and load-more at the
 * bottom. A presenter built from the "city" argument fetches pages and calls back showMatchList,
 * which appends each page through the adapter created over dataList. Two RxBus subscriptions bring
 * in changes from other screens: city_detail events update or remove the tapped row, and
 * match_list events put a post into cachedList and reload from page one, so the post is listed
 * first until the server returns its own copy. loadMode records whether the pending request came
 * from refresh or load-more, so stopLoading ends the right indicator.
 */
package com.rennorex.footapp.citywide.homepage;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.EventCallback;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.adapter.ChallengeListAdapter;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.bean.MatchListResponse;
import com.rennorex.footapp.ground.widget.OnVerticalScrollListener;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.RecycleDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 挑战列表
 */
public class ChallengeFrgment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MatchListContract.View2 {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.challenge_list)
    RecyclerView recyclerView;

    /**
     * Shown instead of the swipe layout when dataList is still empty after a page has been added.
     */
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private ChallengeListAdapter adapter;

    /**
     * Created in createContentView; every page load, city change and thumbs-up goes through it.
     */
    MatchListContract.Presenter presenter;

    // 0：刷新 1：加载
    private int loadMode;

    /**
     * List the adapter is created with in initViews and given again in reloadData; the click
     * handlers read it by adapter position.
     */
    List<CityDetailResponse.DataBean> dataList = new ArrayList<>();

    /**
     * Posts received through match_list events that the server pages have not yet returned;
     * updateItemType drops an entry once a view_mode 2 item with the same id arrives.
     */
    private List<CityDetailResponse.DataBean> cachedList = new ArrayList<>();
    /**
     * Set by a match_list event so that the next page result scrolls back to the first row;
     * cleared as soon as that scroll is scheduled.
     */
    public boolean scrollToTop;

    /**
     * Row of the last tapped item; city_detail events update or remove the row at this index.
     */
    int clickedPosition;
    /**
     * Suffix of the city_detail bus key: 0 until the first tap, then 2, which is why onDestroyView
     * unregisters both keys.
     */
    int commentType;

    @Override
    public void onViewClicked(View view) {

    }

    /**
     * Passes the post's video to the detail screen only when ishide is 1, and an empty string
     * otherwise.
     */
    public void openDetail(CityDetailResponse.DataBean dataBean, int position) {
        if (dataBean.ishide == 1) {
            ActivityNavigator.getInstance().openChallengeDetail((Activity) getActivity(), commentType, position, dataBean.id, dataBean.video);
        } else {
            ActivityNavigator.getInstance().openChallengeDetail((Activity) getActivity(), commentType, position, dataBean.id, "");
        }
    }

    /**
     * Handles one page from the presenter. A page of 20 or more items keeps load-more enabled; a
     * shorter one, say 12 items, marks the end so no further page is requested. Cached posts come
     * before the page items, and every page item gets its view type before it is added.
     */
    @Override
    public void showMatchList(MatchListResponse response) {
        this.stopLoading();

        if (response.data.match.size() < 20) {
            adapter.loadMoreEnd();
        } else {
            adapter.setEnableLoadMore(true);
        }
        //cache
        if (cachedList.size() > 0) {
            // Adds only cached posts not already in dataList, so a later page does not add them a
            // second time.
            for (CityDetailResponse.DataBean dataBean : cachedList) {
                if (!dataList.contains(dataBean)) {
                    adapter.addData(dataBean);
                }
            }
        }

        // Types are set before addData so each row gets the right layout; for view_mode 2 this
        // also removes a matching cached copy from the list and the cache.
        for (int i = 0; i < response.data.match.size(); i++) {
            updateItemType(response.data.match.get(i), i);
        }
        adapter.addData((Collection) response.data.match);

        //跳转到页面顶部
        if (scrollToTop) {
            // Scrolls to the first row 500 ms later on this thread's looper; the flag is cleared
            // at once so later pages do not scroll again.
            new Handler().postDelayed(() -> recyclerView.smoothScrollToPosition(0), 500);
            scrollToTop = false;
        }
        // The empty test reads dataList after all adds, so an empty first page hides the swipe
        // layout and shows emptyView.
        if (dataList.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void accept(MatchListContract.Presenter presenter) {

    }

    /**
     * A repeated city name is ignored; otherwise the presenter takes the new city along with the
     * isFirstData flag.
     */
    public void switchCity(String cityName, boolean isFirstData) {
        if (!cityName.equals(presenter.getCity())) {
            presenter.setCity(cityName, isFirstData);
        }
    }

    /**
     * Empties dataList and redraws the adapter; part of the view contract the presenter calls back
     * on.
     */
    @Override
    public void clearList() {
        dataList.clear();
        adapter.notifyDataSetChanged();
    }

    //根据 view_mode 及图片数量设置 item 类型
    public void updateItemType(CityDetailResponse.DataBean dataBean, int position) {
        // Example: view_mode 1 with two urls gives type 1, view_mode 1 with no urls gives 0,
        // view_mode 2 gives 2, and any other mode gives 0.
        if (dataBean.view_mode == 1) {
            if (dataBean.urls != null && dataBean.urls.size() > 0) {
                dataBean.itemType = 1;
            } else {
                dataBean.itemType = 0;
            }
        } else if (dataBean.view_mode == 2) {
            dataBean.itemType = 2;
            if (cachedList.size() > 0) { //缓存中有相同 id 的记录时,处理对应 Item 并从缓存里面删除
                for (int i = 0; i < cachedList.size(); i++) {
                    CityDetailResponse.DataBean _deletedDatabean = cachedList.get(i);
                    if (_deletedDatabean.id == dataBean.id) {
                        // The cached copy was put into the list earlier by showMatchList; removing
                        // its row leaves the server copy, which is about to be added, as the only
                        // row for this id.
                        int cachedIndex = dataList.indexOf(_deletedDatabean);
                        if (cachedIndex >= 0) {
                            adapter.remove(cachedIndex);
                        }
                        cachedList.remove(_deletedDatabean);
                    }
                }
            }
        } else {
            dataBean.itemType = 0;
        }
    }

    /**
     * Views are bound before the presenter and the list are set up, because initViews uses the
     * bound views and starts the first load through the presenter.
     */
    @Override
    protected View createContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_citychallenge, null);
        ButterKnife.bind(this, view);
        presenter = new MatchPresenterImpl(this, new CitywideApi(), getArguments().getString("city"));

        setupScrollListener();
        initViews();
        return view;
    }

    /**
     * Shows the parent CitywideFragment's publish button when the list scrolls up and hides it
     * when it scrolls down; the parent fragment must be a CitywideFragment for the cast to hold.
     */
    public void setupScrollListener() {
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledUp() {
                ((CitywideFragment) getParentFragment()).ivPublish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledDown() {
                ((CitywideFragment) getParentFragment()).ivPublish.setVisibility(View.GONE);
            }

            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onScrolledToBottom() {

            }
        });
    }

    /**
     * Pull-to-refresh is turned off while the next page loads; stopLoading turns it back on
     * because loadMode is 1.
     */
    @Override
    public void onLoadMoreRequested() {
        swipeRefreshLayout.setEnabled(false);
        presenter.loadList();
        loadMode = 1;
    }

    /**
     * The adapter receives dataList and the list is then emptied. Loading of the next page starts
     * four rows before the end. The initial bus subscriptions use commentType 0, and the first
     * page is requested only after they are in place.
     */
    public void initViews() {

        adapter = new ChallengeListAdapter(dataList);
        dataList.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleDecoration(getActivity(), 0, R.drawable.divider_schdule));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setPreLoadNumber(4);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.rainbow_color));

        // Thumbs-up taps are passed to the presenter with the item id and content.
        adapter.setThumbsUpListener((id, content) -> presenter.sendAction(id, content));
        // A row tap and a comment-area tap (the second only once requireLogin passes) both record
        // the position, subscribe under the type-2 detail key and open the detail screen.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            CityDetailResponse.DataBean dataBean = dataList.get(position);
            clickedPosition = position;
            commentType = 2;
            loadCityDetail();
            openDetail(dataBean, position);
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (view.getId() == R.id.city_comment_layout
                    && ActivityNavigator.getInstance().requireLogin(getActivity(), true)) {
                CityDetailResponse.DataBean dataBean = dataList.get(position);
                clickedPosition = position;
                commentType = 2;
                loadCityDetail();
                openDetail(dataBean, position);
            }
        });

        //监听城市动态详情页 如果有删除就刷新
        loadCityDetail();
        loadMatchList();
        presenter.loadList();
    }

    /**
     * Subscribes to city_detail plus commentType. An event with id -1 removes the row at
     * clickedPosition; any other event is re-typed and redrawn at that position, with the event
     * itself as the change payload.
     */
    public void loadCityDetail() {
        RxBus.getInstance().subscribe("city_detail" + commentType, new EventCallback<CityDetailResponse.DataBean>() {
            @Override
            public Class<CityDetailResponse.DataBean> getEventType() {
                return CityDetailResponse.DataBean.class;
            }

            @Override
            public void onEvent(CityDetailResponse.DataBean event) {
                // id 传 -1
                if (event.id != -1) {
                    updateItemType(event, clickedPosition);
                    adapter.notifyItemChanged(clickedPosition, event);
                } else {
                    adapter.remove(clickedPosition);
                }
            }

            @Override
            public void onFailure(Throwable exception) {

            }
        });
    }

    public void loadMatchList() {
        // Each event shows the refresh spinner, asks for a scroll to the top, caches the post
        // unless it is null, already cached or has id -1, and then reloads from page one.
        RxBus.getInstance().subscribe("match_list", new EventCallback<CityDetailResponse.DataBean>() {
            @Override
            public Class<CityDetailResponse.DataBean> getEventType() {
                return CityDetailResponse.DataBean.class;
            }

            @Override
            public void onEvent(CityDetailResponse.DataBean event) {
                swipeRefreshLayout.setRefreshing(true);
                scrollToTop = true;

                if (event != null && !cachedList.contains(event)) {
                    if (event.id != -1) { // id 为 -1 时不加入缓存
                        cachedList.add(event);
                    }
                }
                reloadData();
            }

            @Override
            public void onFailure(Throwable exception) {

            }
        });
    }



    /**
     * Ends the indicator that matches loadMode: the refresh spinner for 0, otherwise the load-more
     * footer, and swipe refresh is turned back on.
     */
    public void stopLoading() {
        if (loadMode == 0) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Starts over from page one. Load-more stays off until the page arrives, the emptied list is
     * given to the adapter again, and the presenter's paging is reset before it loads.
     */
    public void reloadData() {
        adapter.setEnableLoadMore(false);
        loadMode = 0;
        dataList.clear();
        adapter.setNewData(dataList);
        presenter.resetPaging();
        presenter.loadList();
    }

    /**
     * Unregisters every bus key this fragment may have used: city_detail with the current
     * commentType, city_detail0 once commentType has moved on, and match_list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unregister("city_detail" + commentType);
        if (commentType != 0) {
            RxBus.getInstance().unregister("city_detail" + 0);
        }
        RxBus.getInstance().unregister("match_list");
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

}
