/*
 * Shows a paged union list for one city, with pull-to-refresh and load-more, backed by a
 * RetailMatchPresenter built with the "city" fragment argument. items is the adapter's list. Bus
 * items on "union_list" are cached and re-added on every response until a page returns them with
 * view_mode 2. Opening a row sets detailType to 3 and subscribes to "city_detail"+detailType,
 * whose events patch or remove the row at clickedPosition. refreshType tells finishRefresh which
 * indicator to stop.
 */
package com.rennorex.footapp.citywide.homepage;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.rennorex.footapp.citywide.adapter.RetailMatchListAdapter;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.bean.UnionListResponse;
import com.rennorex.footapp.ground.widget.OnVerticalScrollListener;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.RecycleDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RetailMatchFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        RetailMatchContract.RetailMatchView {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.match_list)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * Created in createContentView. The presenter passed to accept is ignored.
     */
    RetailMatchContract.RetailMatchPresenter presenter;
    /**
     * 0 means a full reload from reloadData, 1 a page load from onLoadMoreRequested().
     */
    private int refreshType;
    /**
     * Holds only items whose id is not -1, with no duplicates by equals. An entry is removed by
     * updateItemType when a page brings its id with view_mode 2.
     */
    private List<CityDetailResponse.DataBean> cachedItems = new ArrayList<>();
    /**
     * The adapter's list: clearing it and calling setNewData or notifyDataSetChanged empties the
     * screen.
     */
    List<CityDetailResponse.DataBean> items = new ArrayList<>();
    int clickedPosition;
    /**
     * Suffix of the detail channel name. It is 0 until a row is opened, so onDestroyView before
     * any click unregisters "city_detail0"; after a click it unregisters "city_detail3".
     */
    int detailType;

    // Called from the adapter listeners and the delayed runnable.
    static void scrollToTop(RetailMatchFragment fragment) {
        fragment.recyclerView.smoothScrollToPosition(0);
    }

    static void sendAction(RetailMatchFragment fragment, long id, String action) {
        // Forwards the action string unchanged.
        fragment.presenter.submitAction(id, action);
    }

    static void onItemClick(RetailMatchFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        // Records the row and subscribes before navigating, so the detail channel event finds
        // clickedPosition set.
        CityDetailResponse.DataBean bean = fragment.items.get(position);
        fragment.clickedPosition = position;
        fragment.detailType = 3;
        fragment.subscribeDetail();
        fragment.openDetail(bean, position);
    }

    static void onItemChildClick(RetailMatchFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        // Only the comment area opens the detail, and only after requireLogin returns true; other
        // child views do nothing.
        if (view.getId() == R.id.city_comment_layout
                && ActivityNavigator.getInstance().requireLogin(fragment.getActivity(), true)) {
            CityDetailResponse.DataBean bean = fragment.items.get(position);
            fragment.clickedPosition = position;
            fragment.detailType = 3;
            fragment.subscribeDetail();
            fragment.openDetail(bean, position);
        }
    }

    @Override
    public void onViewClicked(View v) {
    }

    private RetailMatchListAdapter adapter;
    private boolean scrollToTopPending;

    public void openDetail(CityDetailResponse.DataBean detailBean, int position) {
        // The video is passed only when ishide is 1; otherwise an empty string is passed.
        if(detailBean.ishide==1) {
            ActivityNavigator.getInstance().openRetailMatchDetail((Activity)getActivity(), detailType, position, detailBean.id, detailBean.video);
        }else {
            ActivityNavigator.getInstance().openRetailMatchDetail((Activity)getActivity(), detailType, position, detailBean.id, "");
        }
    }

    public void setCity(String city, boolean loadImmediately) {
        // Switches only when the city differs, so passing the current city does nothing. city must
        // not be null.
        if (!city.equals(presenter.getCity())) {
            presenter.switchCity(city, loadImmediately);
        }
    }

    @Override
    public void showUnionList(UnionListResponse response) {
        finishRefresh();

        // A page of fewer than 20 rows ends load-more, e.g. 12 rows. union must not be null here.
        if (response.data.union.size() < 20) {
            adapter.loadMoreEnd();
        } else {
            adapter.setEnableLoadMore(true);
        }

        // After a reload items is empty, so cached items are placed first. On later pages they are
        // already present and are skipped.
        if(cachedItems.size()>0) {
            for (CityDetailResponse.DataBean item : cachedItems) {
                if(!items.contains(item)) {
                    adapter.addData(item);
                }
            }
        }

        for(int i=0; i<response.data.union.size(); i++) {
            CityDetailResponse.DataBean item = response.data.union.get(i);
            // Sets itemType before the page reaches the adapter, and may remove a cached row with
            // the same id.
            updateItemType(item, i);
        }

        adapter.addData((Collection) response.data.union);

        // Here the empty check runs before the pending scroll is scheduled.
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }

        if(scrollToTopPending) {
            // Posted once, 500 ms later, after a union_list event. The flag is then cleared.
            new Handler().postDelayed(RetailMatchScrollToTop.create(this), 500);
            scrollToTopPending = false;
        }
    }

    @Override
    public void accept(RetailMatchContract.RetailMatchPresenter presenter) {
    }

    @Override
    public void clearList() {
        // Paging state and cachedItems are left as they are.
        items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * For view_mode 1, itemType is 1 only with at least one url, else 0; e.g. empty urls give 0.
     * view_mode 2 gives 2 and drops a cached item with the same id from the adapter and the cache.
     * Any other value gives 0.
     */
    public void updateItemType(CityDetailResponse.DataBean item, int pos) {
        if(item.view_mode == 1) {
            if(item.urls==null || item.urls.size()<=0) {
                item.itemType = 0;
            }else {
                item.itemType = 1;
            }
        }else {
            if(item.view_mode == 2) {
                item.itemType = 2;
                if(cachedItems.size()>0) {
                    for(int j=0; j<cachedItems.size(); j++) {
                        CityDetailResponse.DataBean cacheBean = cachedItems.get(j);
                        if(cacheBean.id == item.id) {
                            // Looked up by object. If the item is not in items, only the cache
                            // entry is dropped.
                            int cachedPos = items.indexOf(cacheBean);
                            if(cachedPos >= 0) {
                                adapter.remove(cachedPos);
                            }
                            cachedItems.remove(cacheBean);
                        }
                    }
                }
            }else {
                item.itemType = 0;
            }
        }
    }


    @Override
    protected View createContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_retailmatch, null);
        ButterKnife.bind(this, view);
        // getArguments() must carry "city". The presenter must exist before initRecyclerView,
        // which issues the first request.
        presenter = new RetailMatchPresenterImpl(this,new CitywideApi(), getArguments().getString("city"));
        bindScrollListener();
        initRecyclerView();

        return view;
    }

    public void bindScrollListener() {
        // The upward and downward callbacks show and hide the parent's ivPublish, which requires
        // the parent fragment to be a CitywideFragment.
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledUp() {
                ((CitywideFragment)getParentFragment()).ivPublish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledDown() {
                ((CitywideFragment)getParentFragment()).ivPublish.setVisibility(View.GONE);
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
        // Pull-to-refresh stays off while a page loads. finishRefresh turns it back on because
        // refreshType is 1.
        swipeRefreshLayout.setEnabled(false);
        refreshType = 1;
        presenter.loadPage();
    }


    public void initRecyclerView() {
        adapter = new RetailMatchListAdapter(items);
        // The adapter keeps this same list, so a re-created view starts empty.
        items.clear();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        RecycleDecoration decoration = new RecycleDecoration(getActivity(), 0, R.drawable.divider_schdule);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // onLoadMoreRequested fires once the user scrolls within 4 rows of the end.
        adapter.setPreLoadNumber(4);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.rainbow_color));
        adapter.setOnItemChildClickListener(RetailMatchChildClickListener.create(this));
        adapter.setOnItemClickListener(RetailMatchItemClickListener.create(this));
        adapter.setPariseListener(RetailMatchThumbsUpCallback.create(this));

        subscribeUnionList();
        // refreshType is still 0 here, so finishRefresh stops the pull spinner.
        presenter.loadPage();
    }


    public void subscribeDetail() {
        // Uses detailType at subscribe time, which is "city_detail3" from both click paths.
        RxBus.getInstance().subscribe("city_detail"+detailType, new EventCallback<CityDetailResponse.DataBean>() {
            @Override
            public Class<CityDetailResponse.DataBean> getEventType() {
                return CityDetailResponse.DataBean.class;
            }

            @Override
            public void onFailure(Throwable error) {

            }

            @Override
            public void onEvent(CityDetailResponse.DataBean event) {
                if(event.id!=-1) {
                    // The row object is captured before updateItemType can remove cached rows and
                    // shift indexes. For example, a row opened at 5 with a cached row at 2 removed
                    // is set at 4. If the row is gone, the event is inserted at the old index. An
                    // id of -1 removes the row instead.
                    CityDetailResponse.DataBean clicked = items.get(clickedPosition);
                    updateItemType(event, clickedPosition);
                    int pos = items.indexOf(clicked);
                    if(pos >= 0) {
                        clickedPosition = pos;
                        adapter.setData(pos, event);
                    }else {
                        adapter.addData(clickedPosition, event);
                    }
                }else {
                    adapter.remove(clickedPosition);
                }
            }
        });
    }

    public void subscribeUnionList() {
        RxBus.getInstance().subscribe("union_list", new EventCallback<CityDetailResponse.DataBean>() {
            @Override
            public Class<CityDetailResponse.DataBean> getEventType() {
                return CityDetailResponse.DataBean.class;
            }

            @Override
            public void onFailure(Throwable error) {

            }

            @Override
            public void onEvent(CityDetailResponse.DataBean event) {
                // Shows the spinner, marks a pending scroll to top and caches the item. Null and
                // id -1 events only reload.
                swipeRefreshLayout.setRefreshing(true);
                scrollToTopPending = true;
                if(event != null && !cachedItems.contains(event) && event.id != -1) {
                    cachedItems.add(event);
                }
                reloadData();
            }
        });
    }

    public void finishRefresh() {
        // refreshType 0 stops the pull spinner. Any other value re-enables the pull and ends the
        // load-more footer.
        if(refreshType == 0) {
            swipeRefreshLayout.setRefreshing(false);
        }else {
            swipeRefreshLayout.setEnabled(true);
            adapter.loadMoreComplete();
        }
    }

    public void reloadData() {
        // Load-more stays off until showUnionList enables or ends it. The list is cleared and
        // paging reset before page one is requested.
        adapter.setEnableLoadMore(false);
        refreshType = 0;
        items.clear();
        adapter.setNewData(items);
        presenter.resetPaging();
        presenter.loadPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the current detailType, so the name matches the last subscription made.
        RxBus.getInstance().unregister("city_detail"+detailType);
        RxBus.getInstance().unregister("union_list");
    }

    @Override
    public void onRefresh() {
        // Cached bus items survive a pull and are added again by showUnionList.
        reloadData();
    }
}
