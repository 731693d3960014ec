/*
 * Shows a paged feedback list with pull-to-refresh and load-more, backed by a FeedbackPresenter
 * that calls back into showFeedback. items is the list handed to the adapter, and the code reads
 * it after adapter.addData, remove and setNewData, so the two act as one list. The "feedback_list"
 * bus channel triggers a full reload. The "feedback_detail" channel is subscribed only when a row
 * is opened, and it patches or removes the row at clickedPosition. refreshType is set before each
 * request so finishRefresh knows which indicator to stop, and both channels are unregistered in
 * onDestroyView.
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
import com.rennorex.footapp.citywide.adapter.FeedbackListAdapter;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.bean.FeedbackResponse;
import com.rennorex.footapp.ground.widget.OnVerticalScrollListener;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.RecycleDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Feedback list tab. A pull reloads from page one and onLoadMoreRequested() loads the next page. Items arriving on
 * the "feedback_list" bus are kept in cachedItems and added on every response until the server
 * returns them.
 */
public class FeedbackFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        FeedbackContract.FeedbackView {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.feedback_list)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * 0 means a full reload from reloadData, 1 a page load from onLoadMoreRequested(). finishRefresh uses it to
     * decide which indicator to stop.
     */
    private int refreshType;
    /**
     * Created in createContentView. The presenter passed to accept is ignored.
     */
    private FeedbackContract.FeedbackPresenter presenter;
    /**
     * Holds only items whose id is not -1, with no duplicates by equals. An entry leaves when a
     * page brings the same id with view_mode 2.
     */
    private List<CityDetailResponse.DataBean> cachedItems = new ArrayList<>();
    /**
     * Given to the adapter in initRecyclerView and handed back through setNewData in reloadData,
     * so clearing it empties the list on screen.
     */
    List<CityDetailResponse.DataBean> items = new ArrayList<>();
    /**
     * Row the detail screen was opened from. The feedback_detail handler replaces or removes the
     * row at this index, after moving it if the row object has shifted.
     */
    int clickedPosition;

    // Called from the adapter listeners and the delayed runnable.
    static void scrollToTop(FeedbackFragment fragment) {
        fragment.recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Opens the detail only when requireLogin returns true. This path neither records
     * clickedPosition nor subscribes to feedback_detail.
     */
    static void openDetailIfLoggedIn(FeedbackFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        if (ActivityNavigator.getInstance().requireLogin(fragment.getActivity(), true)) {
            fragment.openDetail(fragment.items.get(position), position);
        }
    }

    /**
     * Records the row and subscribes before navigating, so an event sent back on feedback_detail
     * finds clickedPosition already set.
     */
    static void openDetailAndSubscribe(FeedbackFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        CityDetailResponse.DataBean bean = fragment.items.get(position);
        fragment.clickedPosition = position;
        fragment.subscribeDetail();
        fragment.openDetail(bean, position);
    }

    public void sendZoneAction(long id, String action) {
        // Any action other than "-1" is sent as "1", e.g. "0" becomes "1". action must not be
        // null.
        if(action.equals("-1")) {
            presenter.submitFeedback(id, "-1");
        }else {
            presenter.submitFeedback(id, "1");
        }
    }

    @Override
    public void onViewClicked(View v) {
    }

    private FeedbackListAdapter adapter;
    private boolean scrollToTopPending;

    public void openDetail(CityDetailResponse.DataBean detailBean, int position) {
        // The video is passed only when ishide is 1; otherwise an empty string is passed.
        if(detailBean.ishide==1) {
            ActivityNavigator.getInstance().openFeedbackDetail((Activity)getActivity(), detailBean.id, detailBean.type, position, detailBean.video);
        }else {
            ActivityNavigator.getInstance().openFeedbackDetail((Activity)getActivity(), detailBean.id, detailBean.type, position, "");
        }
    }

    @Override
    public void showFeedback(FeedbackResponse response) {
        // Stops the pull spinner or the load-more footer before rows are added, chosen by
        // refreshType.
        finishRefresh();

        // A page of fewer than 10 rows ends load-more, e.g. 7 rows. A null list leaves load-more
        // enabled.
        if(response.data.feedback != null && response.data.feedback.size() < 10) {
            adapter.loadMoreEnd();
        }else {
            adapter.setEnableLoadMore(true);
        }

        // After a reload items is empty, so every cached item is placed first. On later pages they
        // are already present and are skipped.
        if(cachedItems.size()>0) {
            for (CityDetailResponse.DataBean item : cachedItems) {
                if(!items.contains(item)) {
                    adapter.addData(item);
                }
            }
        }

        // itemType must be set before the page goes to the adapter. i is the index within this
        // page.
        for(int i=0; response.data.feedback != null && i<response.data.feedback.size(); i++) {
            CityDetailResponse.DataBean item = response.data.feedback.get(i);
            // May remove a cached row from the adapter when this page holds its id with view_mode
            // 2, so the server copy takes its place.
            updateItemType(item, i);
        }
        if(response.data.feedback != null) {
            adapter.addData((Collection) response.data.feedback);
        }

        // Set by a feedback_list event. The scroll to row 0 is posted once, 500 ms later, and the
        // flag is cleared.
        if(scrollToTopPending) {
            new Handler().postDelayed(FeedbackScrollToTop.create(this), 500);
            scrollToTopPending = false;
        }

        // items now mirrors the adapter. An empty result hides the whole refresh layout and shows
        // emptyView.
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void accept(FeedbackContract.FeedbackPresenter presenter) {
    }

    /**
     * The upward and downward callbacks show and hide the parent's ivPublish, which requires the
     * parent fragment to be a CitywideFragment.
     */
    public void bindScrollListener() {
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


    /**
     * view_mode 1 gives itemType 1, 2 gives 2, anything else 0. For view_mode 2, a cached item
     * with the same id is removed from the adapter and leaves cachedItems.
     */
    public void updateItemType(CityDetailResponse.DataBean item, int pos) {
        if(item.view_mode == 1) {
            item.itemType = 1;
        }else {
            if(item.view_mode == 2) {
                item.itemType = 2;
                if(cachedItems.size()>0) {
                    for(int j=0; j<cachedItems.size(); j++) {
                        CityDetailResponse.DataBean cacheBean = cachedItems.get(j);
                        // Matched by id rather than equals, because the server copy is a different
                        // object.
                        if(cacheBean.id == item.id) {
                            // The cached row is looked up by object in items. If it is not there,
                            // only the cache entry is dropped.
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
        // Binding must come before initRecyclerView, and the presenter must exist before it,
        // because initRecyclerView issues the first request.
        View view = View.inflate(getActivity(), R.layout.fragment_city_feedback, null);
        ButterKnife.bind(this, view);
        presenter = new FeedbackPresenterImpl(this,new CitywideApi());
        bindScrollListener();
        initRecyclerView();
        return view;
    }

    public void initRecyclerView() {
        adapter = new FeedbackListAdapter(items);
        // The adapter keeps this same list, so clearing it afterwards starts a re-created view
        // empty without replacing the list.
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
        adapter.setOnItemClickListener(FeedbackItemClickListener.create(this));
        adapter.setThumbsUpListener(FeedbackThumbsUpCallback.create(this));
        adapter.setOnItemChildClickListener(FeedbackChildClickListener.create(this));

        subscribeFeedbackList();
        // First page. refreshType is still 0 here, so finishRefresh stops the pull spinner.
        presenter.loadMore();
    }


    @Override
    public void onLoadMoreRequested() {
        refreshType = 1;
        // Pull-to-refresh stays off while a page loads. finishRefresh turns it back on because
        // refreshType is 1.
        swipeRefreshLayout.setEnabled(false);
        presenter.loadMore();
    }

    public void subscribeDetail() {
        // Subscribed again on each detail open. onDestroyView unregisters the channel by name.
        RxBus.getInstance().subscribe("feedback_detail", new EventCallback<CityDetailResponse.DataBean>() {
            @Override
            public Class<CityDetailResponse.DataBean> getEventType() {
                return CityDetailResponse.DataBean.class;
            }

            @Override
            public void onFailure(Throwable error) {

            }

            @Override
            public void onEvent(CityDetailResponse.DataBean event) {
                // An event with id -1 removes the row at clickedPosition; any other id replaces
                // it.
                if(event.id!=-1) {
                    // The row object is captured before updateItemType, which can remove cached
                    // rows and shift indexes, and its new index is then looked up. For example, a
                    // row opened at 5 with a cached row at 2 removed now sits at 4, so the event
                    // is set at 4. If the row itself was removed, the event is inserted at the old
                    // index.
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

    public void subscribeFeedbackList() {
        RxBus.getInstance().subscribe("feedback_list", new EventCallback<CityDetailResponse.DataBean>() {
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
                // id -1 events only trigger the reload.
                swipeRefreshLayout.setRefreshing(true);
                scrollToTopPending = true;
                if(event != null && !cachedItems.contains(event) && event.id != -1) {
                    cachedItems.add(event);
                }
                reloadData();
            }
        });
    }

    /**
     * refreshType 0 stops the pull spinner. Any other value re-enables the pull turned off in
     * onLoadMoreRequested and ends the footer's loading state.
     */
    public void finishRefresh() {
        if(refreshType == 0) {
            swipeRefreshLayout.setRefreshing(false);
        }else {
            swipeRefreshLayout.setEnabled(true);
            adapter.loadMoreComplete();
        }
    }

    public void reloadData() {
        // Load-more stays off until showFeedback enables or ends it. Paging is reset before the
        // list is cleared and page one requested.
        adapter.setEnableLoadMore(false);
        refreshType = 0;
        presenter.resetPaging();
        items.clear();
        // Passing the cleared list redraws the adapter with no rows.
        adapter.setNewData(items);
        presenter.loadMore();
    }

    @Override
    public void onDestroyView() {
        // Unregisters both channels by name, including feedback_detail even when no row was
        // opened.
        super.onDestroyView();
        RxBus.getInstance().unregister("feedback_detail");
        RxBus.getInstance().unregister("feedback_list");
    }

    @Override
    public void onRefresh() {
        // Cached bus items survive a pull and are added again by showFeedback.
        reloadData();
    }
}
