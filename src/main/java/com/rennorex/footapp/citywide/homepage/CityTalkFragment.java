/*
 * Shows a paged, pull-to-refresh list of city talk posts through a TalkListPresenter built in
 * createContentView. Each page arrives in showTalkList, where pending posts not yet shown are
 * appended first, then the page's items with their row layout codes, after which the empty-state
 * layout is toggled. Posts announced on the "talk_list" bus key are queued in pendingList and
 * trigger a full reload. When a later view_mode 2 item carries a pending post's id, the pending
 * copy is removed. Detail screens report edits or deletions on a "city_detail" key, and these
 * replace or remove the row at clickPosition.
 */
package com.rennorex.footapp.citywide.homepage;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.EventCallback;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.adapter.TalkListAdapter;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.bean.TalkListResponse;
import com.rennorex.footapp.ground.widget.OnVerticalScrollListener;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.RecycleDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CityTalkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, TalkListContract.View2 {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.talk_list)
    RecyclerView recyclerView;
    @BindView(R.id.notalk_layout)
    RelativeLayout notalkLayout;

    TalkListContract.Presenter presenter;
    private TalkListAdapter adapter;
    private int pageIndex;//0为下拉刷新，1为加载更多
    /**
     * The adapter is constructed on this list, so it backs the shown rows; the static click hooks
     * index into it by position.
     */
    List<CityDetailResponse.DataBean> dataList = new ArrayList<>();
    int clickPosition;//当前详情位置
    int detailType;//当前详情类型
    /**
     * Holds posts from the "talk_list" event, shown ahead of server data until a view_mode 2 item
     * with the same id arrives. A null post, a duplicate or a post with id -1 is never added.
     */
    private List<CityDetailResponse.DataBean> pendingList = new ArrayList<>();
    /**
     * Set by the "talk_list" event and consumed once by showTalkList, which posts the scroll and
     * then clears the flag.
     */
    public boolean scrollToTopPending;//列表刷新后是否需要滚动到顶部

    static void scrollToTop(CityTalkFragment fragment) {
        fragment.recyclerView.smoothScrollToPosition(0);
    }

    /**
     * The avatar opens the poster's home page. The comment area opens the detail and the like area
     * toggles the like, both only after requireLogin returns true. Other views do nothing.
     */
    static void onItemChildClick(CityTalkFragment fragment, BaseQuickAdapter baseAdapter, View view, int position) {
        CityDetailResponse.DataBean dataBean = fragment.dataList.get(position);
        switch (view.getId()) {
            case R.id.image_header: {
                OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
                request.targetuserid = dataBean.userid;
                ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(fragment.getActivity(), request);
                break;
            }
            case R.id.city_comment_layout:
                if (ActivityNavigator.getInstance().requireLogin(fragment.getActivity(), true)) {
                    // Position and type 1 are stored before registerDetailCallback, because both
                    // the bus key and the later row update depend on them.
                    fragment.clickPosition = position;
                    fragment.detailType = 1;
                    fragment.registerDetailCallback();
                    fragment.openDetail(dataBean, position);
                }
                break;
            case R.id.city_parise_layout:
                if (ActivityNavigator.getInstance().requireLogin(fragment.getActivity(), true)) {
                    // isthumbsup is the string "1" when liked. The flag, icon and count are
                    // changed locally right after "-1" or "1" is sent to the presenter, without
                    // waiting for a reply.
                    if ("1".equals(dataBean.isthumbsup)) {//取消点赞
                        dataBean.isthumbsup = "0";
                        fragment.presenter.sendAction(dataBean.id, "-1");
                        ((ImageView) baseAdapter.getViewByPosition(position, R.id.city_parise_icon))
                                .setImageResource(R.drawable.city_parise_icon);
                        dataBean.thumbsup_total--;
                    } else {
                        dataBean.isthumbsup = "1";
                        fragment.presenter.sendAction(dataBean.id, "1");
                        ((ImageView) baseAdapter.getViewByPosition(position, R.id.city_parise_icon))
                                .setImageResource(R.drawable.city_parised_icon);
                        // After either branch the count text is rewritten: a total of 0 shows a
                        // fixed label, and otherwise the number is shown, so 3 likes become 4
                        // after a new like.
                        dataBean.thumbsup_total++;
                    }
                    ((TextView) baseAdapter.getViewByPosition(position, R.id.parise_num))
                            .setText(String.valueOf(dataBean.thumbsup_total == 0 ? "\u8d5e"
                                    : Integer.valueOf(dataBean.thumbsup_total)));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does the same as the comment-area branch but without the login check.
     */
    static void onItemClick(CityTalkFragment fragment, BaseQuickAdapter baseAdapter, View view, int position) {
        fragment.clickPosition = position;
        fragment.detailType = 1;
        fragment.registerDetailCallback();
        fragment.openDetail(fragment.dataList.get(position), position);
    }

    /**
     * Wires the adapter to dataList, the layout manager, divider, load-more (requested four rows
     * before the end) and click listeners. It then requests the first page and subscribes to
     * "talk_list".
     */
    private void setupAdapter() {//初始化列表Adapter
        adapter = new TalkListAdapter(dataList);
        // Clearing after construction drops any rows left from an earlier view, since the adapter
        // holds this same list.
        dataList.clear();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleDecoration(getActivity(), 0,
                R.drawable.divider_schdule));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setPreLoadNumber(4);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.rainbow_color));
        adapter.setOnItemClickListener(TalkItemClickListener.create(this));
        adapter.setOnItemChildClickListener(TalkItemChildClickListener.create(this));
        presenter.loadList();
        registerTalkUpdate();
    }

    @Override
    public void onViewClicked(View view) {

    }

    /**
     * Always opens a talk detail of type 1; the video is passed only when ishide is 1, and an
     * empty string otherwise.
     */
    public void openDetail(CityDetailResponse.DataBean dataBean,int position) {
        if (dataBean.ishide == 1) {
            ActivityNavigator.getInstance().openTalkDetail(
                    (Activity) getActivity(), 1, position, dataBean.id, dataBean.video);
        } else {
            ActivityNavigator.getInstance().openTalkDetail(
                    (Activity) getActivity(), 1, position, dataBean.id, "");
        }
    }

    @Override
    public void showTalkList(TalkListResponse response) {
        finishLoad();
        // 20 serves as the page size: a shorter page ends load-more, and a full page keeps it
        // enabled.
        if (response.data.talk.size() < 20) {//少于请求数
            adapter.loadMoreEnd();
        } else {
            adapter.setEnableLoadMore(true);
        }
        // Pending posts not already in dataList are appended before the page's items. After a
        // reload dataList is empty, so they land at the top.
        if (pendingList.size() > 0){
            for (CityDetailResponse.DataBean dataBean1 : pendingList){
                if (!dataList.contains(dataBean1))
                    adapter.addData(dataBean1);
            }

        }
        // assignItemType may remove pending rows from the adapter and from pendingList here,
        // before the page itself is appended.
        for (int i = 0; i < response.data.talk.size(); i++) {//对象赋ItemType
            assignItemType(response.data.talk.get(i), i);
        }
        adapter.addData((Collection) response.data.talk);
        // Only a reload triggered by "talk_list" scrolls to the top. The scroll is posted 500 ms
        // later and the flag is cleared so later pages do not scroll.
        if (scrollToTopPending) {
            new Handler().postDelayed(TalkScrollToTop.create(this), 500);
            scrollToTopPending = false;
        }
        // An empty list shows the no-talk layout in place of the swipe layout, and any rows bring
        // the list back.
        if (dataList.size() <= 0) {
            notalkLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            notalkLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void accept(TalkListContract.Presenter presenter) {

    }


    public void switchCity(String city, boolean isSwitch2Follow) {
        // The presenter's city changes only when the name differs; city must be non-null because
        // equals is called on it.
        if (!city.equals(presenter.getCity()))
            presenter.setCity(city, isSwitch2Follow);
    }

    @Override
    public void clearList() {
        // Clearing this list empties the adapter's rows, since the adapter reads dataList, and the
        // notify call redraws.
        dataList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * view_mode 1 gives 1 when urls is non-empty and 0 otherwise, view_mode 2 gives 2 and
     * view_mode 3 gives 3; other modes leave itemType unchanged. A view_mode 2 item also resolves
     * pending posts, so any pending entry with the same id is removed from the adapter, if shown,
     * and from pendingList.
     */
    public void assignItemType(CityDetailResponse.DataBean dataBean, int i) {
        if (dataBean.view_mode == 1) {
            if (dataBean.urls != null && dataBean.urls.size() > 0) {
                dataBean.itemType = 1;
            } else {
                dataBean.itemType = 0;
            }
        } else if (dataBean.view_mode == 2) {
            dataBean.itemType = 2;
            if (pendingList.size() > 0) {
                for (int j = 0; j < pendingList.size(); j++) {
                    CityDetailResponse.DataBean dataBean1 = pendingList.get(j);
                    if (dataBean1.id == dataBean.id) {
                        // The pending row is found by lookup in dataList because its position
                        // shifts as rows are added; an index of -1 means it is not shown.
                        int index = dataList.indexOf(dataBean1);
                        if (index >= 0)
                            adapter.remove(index);
                        pendingList.remove(dataBean1);
                    }
                    LogUtil.log("setDataType", "ddd", "old：" + dataBean1.id + " new: " + dataBean.id +
                            " size:" + pendingList.size());
                }
            }
        } else if (dataBean.view_mode == 3) {
            dataBean.itemType = 3;
        }
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_citytalk, null);
        ButterKnife.bind(this, view);
        presenter = new TalkListPresenter(this, new CitywideApi(),
                getArguments().getString("city"));
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledUp() {
                ((CitywideFragment) getParentFragment()).ivPublish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledDown() {
                ((CitywideFragment) getParentFragment()).ivPublish.setVisibility(View.GONE);
            }

            // Unlike scrolling up, reaching the top always shows the parent's publish button
            // again.
            @Override
            public void onScrolledToTop() {
                ((CitywideFragment) getParentFragment()).ivPublish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledToBottom() {

            }
        });
        // setupAdapter runs last because it issues the first loadList through the presenter
        // created above.
        setupAdapter();
        return view;
    }

    //监听详情页返回的更新与删除
    public void registerDetailCallback() {
        // detailType is always 1 in this fragment, so every detail open subscribes on the same key
        // "city_detail1".
        RxBus.getInstance().subscribe("city_detail" + detailType, new EventCallback<CityDetailResponse.DataBean>() {
            @Override
            public Class<CityDetailResponse.DataBean> getEventType() {
                return CityDetailResponse.DataBean.class;
            }

            @Override
            public void onEvent(CityDetailResponse.DataBean dataBean) {
                LogUtil.log("registerBus", "", "dataBean: " + dataBean.id);
                // An id of -1 means the detail was deleted and the clicked row is removed.
                // Otherwise the row is updated.
                if (dataBean.id != -1) {
                    // A matched pending row may be removed, so the clicked row is located again.
                    CityDetailResponse.DataBean clicked = dataList.get(clickPosition);
                    assignItemType(dataBean, clickPosition);
                    // If the clicked row was a pending copy that assignItemType just removed,
                    // indexOf gives -1, and the updated item is inserted at the old position
                    // instead.
                    int pos = dataList.indexOf(clicked);
                    if (pos >= 0) {
                        clickPosition = pos;
                        adapter.setData(pos, dataBean);
                    } else {
                        adapter.addData(clickPosition, dataBean);
                    }
                } else {
                    adapter.remove(clickPosition);
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {//loadmore
        // The swipe gesture is disabled while a page is loading, and finishLoad re-enables it
        // because pageIndex is 1.
        swipeRefreshLayout.setEnabled(false);
        pageIndex = 1;
        presenter.loadList();
    }

    /**
     * Each event shows the refresh spinner, asks for a scroll to the top, queues the post when
     * allowed, and reloads from the first page.
     */
    public void registerTalkUpdate() {
        RxBus.getInstance().subscribe("talk_list", new EventCallback<CityDetailResponse.DataBean>() {
            @Override
            public Class<CityDetailResponse.DataBean> getEventType() {
                return CityDetailResponse.DataBean.class;
            }

            @Override
            public void onEvent(CityDetailResponse.DataBean dataBean) {
                LogUtil.log("registerUpdate", "", "dddd: ");
                // The spinner is stopped by finishLoad, since reloadTalks sets pageIndex to 0
                // before the request.
                swipeRefreshLayout.setRefreshing(true);
                scrollToTopPending = true;
                if (dataBean != null && !pendingList.contains(dataBean)&&dataBean.id!=-1) {
                    pendingList.add(dataBean);
                }
                reloadTalks();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * pageIndex 0 stops the pull-refresh spinner. Otherwise the swipe gesture is re-enabled and
     * the load-more footer is completed.
     */
    public void finishLoad() {
        if (pageIndex == 0) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            adapter.loadMoreComplete();
        }
    }

    public void reloadTalks() {
        // Load-more stays off until showTalkList sees the first page, and the rows and paging are
        // cleared so that page starts a fresh list with pending posts first.
        adapter.setEnableLoadMore(false);
        pageIndex = 0;
        dataList.clear();
        adapter.setNewData(dataList);
        presenter.resetPaging();
        presenter.loadList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the detail key for the current detailType and the talk list key.
        RxBus.getInstance().unregister("city_detail" + detailType);
        RxBus.getInstance().unregister("talk_list");
    }

    @Override
    public void onRefresh() {
        reloadTalks();
    }
}
