/*
 * Lists the items the user has published, with an empty-state message when there are none.
 * onCreate binds the views and creates the presenter, then initList sets up the list and asks the
 * presenter to load items, which come back through showPublishes. Tapping an item records its
 * index and type, subscribes on RxBus to a key built from that type, and opens a detail page
 * chosen by type. Events on that key later update or remove the recorded row. Thumbs-up actions go
 * straight to the presenter, and onDestroy unregisters every key that was subscribed.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.EventCallback;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.mine.adapter.IssueListAdapter;
import com.rennorex.footapp.mine.bean.MyPublishResponse;
import com.rennorex.footapp.mine.mycontent.PublishContract;
import com.rennorex.footapp.mine.mycontent.PublishPresenterImpl;
import com.rennorex.footapp.mine.request.MineRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.widget.common.RecycleDecoration;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.IkickerFooterView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.IkickerHeaderView;

public class MyCityIssueActivity extends BaseTitleBarActivity implements PublishContract.PublishView {

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.issue_list)
    RecyclerView issueListView;
    @BindView(R.id.no_issue_layout)
    RelativeLayout noIssueLayout;
    private IssueListAdapter issueAdapter;
    @BindView(R.id.no_issue_text)
    TextView noIssueText;
    PublishContract.PublishPresenter presenter;
    private String inCity;
    /**
     * issueType and position hold the most recently tapped item; the RxBus callback reads position
     * when an event arrives, so it acts on the last tapped row.
     */
    int issueType;
    int position;
    /**
     * Types that have been subscribed, kept as a set so that repeated taps on one type lead to a
     * single unregister at teardown.
     */
    private final Set<Integer> subscribedTypes = new HashSet<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_myissue;
    }

    @Override
    public void accept(PublishContract.PublishPresenter presenter) {

    }

    /**
     * 显示发布列表信息
     */
    @Override
    public void showPublishes(MyPublishResponse response) {
        // A non-empty list replaces the adapter's items and shows the list; a missing or empty
        // list shows the empty layout instead.
        if (response.data.publish != null && response.data.publish.size() > 0) {
            issueAdapter.setItems(response.data.publish);
            refreshLayout.setVisibility(View.VISIBLE);
            noIssueLayout.setVisibility(View.GONE);
        } else {
            noIssueText.setText(Html.fromHtml(CommonUtils.wrapColorFont("#666666", "发布") + CommonUtils.wrapColorFont("#666666", "一些信息和有趣的事情")));
            noIssueLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public void setupScreen() {
        setCenterTitle(R.string.my_issue);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    public void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        issueListView.setLayoutManager(linearLayoutManager);
        issueListView.addItemDecoration(new RecycleDecoration(this, 0, R.drawable.divider_schdule));
        refreshLayout.setHeaderView(new IkickerHeaderView(this));
        refreshLayout.setBottomView(new IkickerFooterView(this));
        // Pull-to-refresh and load-more end immediately without fetching anything, so the list
        // changes only through showPublishes and bus events.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
            }
        });
        issueAdapter = new IssueListAdapter(this);
        issueListView.setAdapter(issueAdapter);
        presenter.loadPublishes();
        // loadCityDetail runs before the detail page is opened, so the subscription exists before
        // that page can post. Types other than 1, 2, 3 and 9 subscribe but open nothing.
        issueAdapter.setCommentClickListener((type, index, id) -> {
            position = index;
            issueType = type;
            loadCityDetail();
            // 按发布类型打开对应的详情页
            switch (type) {
                case 1:
                    ActivityNavigator.getInstance().openTalkDetail(this, type, index, id, "");
                    break;
                case 2:
                    ActivityNavigator.getInstance().openChallengeDetail(this, type, index, id, "");
                    break;
                case 3:
                    ActivityNavigator.getInstance().openRetailMatchDetail(this, type, index, id, "");
                    break;
                case 9:
                    // The feedback detail call takes the id before type and index, unlike the
                    // other three calls.
                    ActivityNavigator.getInstance().openFeedbackDetail(this, id, type, index, "");
                    break;
                default:
                    break;
            }
        });
        issueAdapter.setThumbsUpListener((id, action) -> presenter.postZoneAction(id, action));
    }

    /**
     * Subscribes to "city_detail" plus the current type, for example "city_detail2" for type 2,
     * and records the type for onDestroy.
     */
    public void loadCityDetail() {
        subscribedTypes.add(issueType);
        RxBus.getInstance().subscribe("city_detail" + issueType, new EventCallback<CityDetailResponse.DataBean>() {

            @Override
            public Class<CityDetailResponse.DataBean> getEventType() {
                return CityDetailResponse.DataBean.class;
            }

            @Override
            public void onEvent(CityDetailResponse.DataBean response) {
                // An id other than -1 refreshes the recorded row with the event as payload; -1
                // removes that row from the adapter's items and redraws the whole list.
                if (response.id != -1) {
                    issueAdapter.notifyItemChanged(position, response);
                } else {

                    if (issueAdapter.items != null) {
                        issueAdapter.items.remove(position);
                    }

                    issueAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The presenter must exist before initList runs, because initList calls loadPublishes on
        // it.
        presenter = new PublishPresenterImpl(this, new MineRequest());
        setupScreen();
        initList();
        inCity = PreferenceStore.getInstance(this).getString("incity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the key built from every type that was subscribed.
        for (int type : subscribedTypes) {
            RxBus.getInstance().unregister("city_detail" + type);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {

        }
    }

}
