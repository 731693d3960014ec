/*
 * Shows a paged, pull-to-refresh list of recommended city items, fed by a presenter that
 * createContentView builds with this fragment as its view. Each page arrives in showChoices: every
 * item is given a row layout code by assignItemType and then appended, and a page of fewer than 20
 * items ends load-more. pageIndex records whether the pending request came from a pull refresh or
 * from load-more, so finishLoad stops the matching indicator. Opening a detail records the clicked
 * position and type and subscribes to an RxBus key built from the type. Events on that key replace
 * or remove the clicked row, and onDestroyView unregisters every key collected in detailKeys.
 */
package com.rennorex.footapp.citywide.homepage;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.EventCallback;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.adapter.RecommentListAdapter;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.ChioceResponse;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.ground.widget.OnVerticalScrollListener;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.RecycleDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CityRecomFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, CityRecomContract.CityRecomView {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recomment_list)
    RecyclerView recyclerView;

    /**
     * Created in createContentView before setupAdapter makes the first request; the static click
     * hooks reach it through the fragment argument.
     */
    CityRecomContract.CityRecomPresenter presenter;
    private RecommentListAdapter adapter;
    /**
     * Set to 0 by onRefresh and to 1 by onLoadMoreRequested before the request goes out, then read
     * by finishLoad when the page arrives.
     */
    private int pageIndex;//0为下拉刷新，1为加载更多
    /**
     * BaseQuickAdapter keeps the list it is given, so this list backs the adapter's rows.
     * Positions from click handlers index into it, and resetList or onRefresh empty it by clearing
     * it.
     */
    private List<CityDetailResponse.DataBean> dataList = new ArrayList<>();
    private int clickPosition;//当前详情位置
    private int detailType;//当前详情类型
    /**
     * Holds each bus key subscribed by registerDetailCallback so that onDestroyView can unregister
     * all of them; being a set, it keeps one entry per detail type however often that type is
     * opened.
     */
    private final Set<String> detailKeys = new HashSet<>();

    /**
     * Forwards an item id and value straight to the presenter's selectZone; no list state is
     * touched here.
     */
    static void onThumbsUp(CityRecomFragment fragment, long id, String value) {
        fragment.presenter.selectZone(id, value);
    }

    /**
     * Only a click on the comment area opens a detail, and only when requireLogin returns true;
     * clicks on other child views are ignored.
     */
    static void onItemChildClick(CityRecomFragment fragment, BaseQuickAdapter baseAdapter, View view, int position) {
        if (view.getId() == R.id.city_comment_layout
                && ActivityNavigator.getInstance().requireLogin(fragment.getActivity(), true)) {
            fragment.openDetail(position);
        }
    }

    /**
     * A whole-row click opens the detail without the login check that the child-click handler
     * applies.
     */
    static void onItemClick(CityRecomFragment fragment, BaseQuickAdapter baseAdapter, View view, int position) {
        fragment.openDetail(position);
    }

    /**
     * Order matters: clickPosition and detailType are set before registerDetailCallback, because
     * the bus key is built from detailType and the event handler writes to the row at
     * clickPosition.
     */
    public void openDetail(int position) {
        CityDetailResponse.DataBean dataBean = dataList.get(position);
        clickPosition = position;
        detailType = dataBean.type;
        registerDetailCallback();
        openDetailByType(dataBean, position);
    }

    @Override
    public void onViewClicked(View view) {
    }

    @Override
    public void showChoices(ChioceResponse response) {
        finishLoad();
        // 20 serves as the page size. A page of 12 marks the end and stops load-more, while a page
        // of exactly 20 keeps it enabled for the next request.
        if (response.data.choice.size() < 20) {//少于请求数
            adapter.loadMoreEnd();
        } else {
            adapter.setEnableLoadMore(true);
        }
        for (CityDetailResponse.DataBean dataBean : response.data.choice) {//对象赋ItemType
            assignItemType(dataBean);
        }
        // The raw Collection cast lets the list of choices go to addData without a generic match.
        // Rows are appended, which is why onRefresh clears dataList before it requests the first
        // page.
        adapter.addData((Collection) response.data.choice);
    }

    /**
     * Maps type and view_mode to itemType. Types 1 and 2 give 1 for view_mode 1 with non-empty
     * urls, 0 for view_mode 1 without, 2 for view_mode 2 and 3 for view_mode 3. Type 3 gives 5 or
     * 4 for view_mode 1 by the same urls test, 6 for view_mode 2 and 4 otherwise. Type -1 gives 7.
     * Any other combination, such as type 1 with view_mode 4, leaves itemType unchanged.
     */
    public void assignItemType(CityDetailResponse.DataBean dataBean) {
        if (dataBean.type == 1 || dataBean.type == 2) {
            if (dataBean.view_mode == 1) {
                if (dataBean.urls != null && dataBean.urls.size() > 0) {
                    dataBean.itemType = 1;
                } else {
                    dataBean.itemType = 0;
                }
            } else if (dataBean.view_mode == 2) {
                dataBean.itemType = 2;
            } else if (dataBean.view_mode == 3) {
                dataBean.itemType = 3;
            }
        } else if (dataBean.type == 3) {
            if (dataBean.view_mode == 1) {
                if (dataBean.urls != null && dataBean.urls.size() > 0) {
                    dataBean.itemType = 5;
                } else {
                    dataBean.itemType = 4;
                }
            } else if (dataBean.view_mode == 2) {
                dataBean.itemType = 6;
            } else {
                dataBean.itemType = 4;
            }
        }else if (dataBean.type == -1){
            dataBean.itemType = 7;
        }
    }

    /**
     * Switches on the detailType field rather than on dataBean.type; openDetail makes them equal
     * first. The item's video is passed only when ishide is 1, and an empty string otherwise.
     * Types outside 1 to 3, such as -1, open nothing.
     */
    public void openDetailByType(CityDetailResponse.DataBean dataBean, int position) {
        switch (detailType) {
            case 1://话题类型跳转
                if (dataBean.ishide == 1) {
                    ActivityNavigator.getInstance().openTalkDetail(
                            (Activity) getActivity(), detailType, position, dataBean.id, dataBean.video);
                } else {
                    ActivityNavigator.getInstance().openTalkDetail(
                            (Activity) getActivity(), detailType, position, dataBean.id, "");
                }
                break;
            case 2:
                if (dataBean.ishide == 1) {
                    ActivityNavigator.getInstance().openChallengeDetail(
                            (Activity) getActivity(), detailType, position, dataBean.id, dataBean.video);
                } else {
                    ActivityNavigator.getInstance().openChallengeDetail(
                            (Activity) getActivity(), detailType, position, dataBean.id, "");
                }
                break;
            case 3:
                if (dataBean.ishide == 1) {
                    ActivityNavigator.getInstance().openRetailMatchDetail(
                            (Activity) getActivity(), detailType, position, dataBean.id, dataBean.video);
                } else {
                    ActivityNavigator.getInstance().openRetailMatchDetail(
                            (Activity) getActivity(), detailType, position, dataBean.id, "");
                }
                break;
        }
    }

    @Override
    public void accept(CityRecomContract.CityRecomPresenter presenter) {

    }

    /**
     * The presenter is asked to change city only when the name differs from its current city; city
     * must be non-null because equals is called on it.
     */
    public void switchCity(String city, boolean isSwitch2Follow) {
        if (!city.equals(presenter.getCity())) {
            presenter.changeCity(city, isSwitch2Follow);
        }
    }

    @Override
    public void resetList() {
        // Clearing this list empties the adapter's rows as well, since the adapter reads dataList,
        // and the notify call redraws the now empty list.
        dataList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_city_recomment, null);
        ButterKnife.bind(this, view);
        // The fragment's arguments must hold a "city" string, because the presenter is built from
        // it here.
        presenter = new CityRecomPresenterImpl(this, new CitywideApi(),
                getArguments().getString("city"));
        addScrollListener();
        // setupAdapter runs last because it issues the first loadChoices through the presenter
        // created above.
        setupAdapter();
        return view;
    }

    public void addScrollListener() {
        // The casts assume the parent fragment is a CitywideFragment. Scrolling up shows its
        // publish button and scrolling down hides it.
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

    @Override
    public void onLoadMoreRequested() {
        // The swipe gesture is disabled so a pull refresh cannot start while a page is loading;
        // finishLoad turns it back on when pageIndex is 1.
        swipeRefreshLayout.setEnabled(false);
        pageIndex = 1;
        presenter.loadChoices();
    }

    public void setupAdapter() {
        adapter = new RecommentListAdapter(dataList);
        // Because the adapter holds this same list, clearing it after construction drops any rows
        // left from an earlier view.
        dataList.clear();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleDecoration(getActivity(), 0,
                R.drawable.divider_schdule));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // With a preload number of 4, load-more is requested when the list is scrolled within four
        // rows of its end.
        adapter.setPreLoadNumber(4);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.rainbow_color));
        adapter.setOnItemClickListener(CityRecomItemClickListener.create(this));
        adapter.setThumbsUpListener(RecomListActionListener.create(this));
        adapter.setOnItemChildClickListener(CityRecomChildClickListener.create(this));
        // The first page is requested only after the listeners are set, so its results reach a
        // fully wired adapter.
        presenter.loadChoices();
    }

    //监听详情页返回的更新与删除
    public void registerDetailCallback() {
        // The key is "city_detail" followed by the type, for example "city_detail3" for type 3. It
        // is recorded here so onDestroyView can unregister it.
        detailKeys.add("city_detail" + detailType);
        RxBus.getInstance().subscribe("city_detail" + detailType, new EventCallback<CityDetailResponse.DataBean>() {
            @Override
            public Class<CityDetailResponse.DataBean> getEventType() {
                return CityDetailResponse.DataBean.class;
            }

            @Override
            public void onEvent(CityDetailResponse.DataBean dataBean) {
                // An id of -1 means the detail was deleted, so the row is removed. Any other event
                // replaces the row at the last clicked position after it is given an item type.
                if (dataBean.id != -1) {
                    assignItemType(dataBean);
                    adapter.setData(clickPosition, dataBean);
                } else {
                    adapter.remove(clickPosition);
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * pageIndex 0 stops the pull-refresh spinner. Otherwise the swipe gesture disabled by
     * onLoadMoreRequested is re-enabled and the load-more footer is completed.
     */
    public void finishLoad() {
        if (pageIndex == 0) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters every detail key subscribed while this view existed.
        for (String key : detailKeys) {
            RxBus.getInstance().unregister(key);
        }
        detailKeys.clear();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off during the refresh, and showChoices decides again from the
        // size of the first page.
        adapter.setEnableLoadMore(false);
        pageIndex = 0;
        // Paging is reset and the rows are emptied before the request, so the new first page is
        // not appended after stale rows.
        presenter.resetPaging();
        dataList.clear();
        adapter.setNewData(dataList);
        presenter.loadChoices();
    }
}
