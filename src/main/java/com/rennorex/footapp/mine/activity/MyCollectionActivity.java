/*
 * Shows the user's saved items in a pull-to-refresh list, with an edit mode for deleting the
 * selected ones. onCreate binds the views and creates the presenter, then builds the title bar and
 * the list; initRecyclerView starts the first load. The presenter reports back through
 * showCollections, showLoadComplete, showMessage and refreshAfterDelete. Tapping an item stores
 * its type and row, subscribes to an RxBus key built from the type, and opens a detail screen for
 * that type; each event on that key redraws the stored row. onDestroy unregisters every key that
 * was subscribed.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.EventCallback;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.mine.adapter.CollectionListAdapter;
import com.rennorex.footapp.mine.bean.MyCollectionResponse;
import com.rennorex.footapp.mine.mycontent.CollectionContract;
import com.rennorex.footapp.mine.mycontent.CollectionPresenterImpl;
import com.rennorex.footapp.mine.request.MineRequest;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.PageRouter;
import com.rennorex.footapp.widget.common.RecycleDecoration;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.IkickerFooterView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.IkickerHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表页
 */
public class MyCollectionActivity extends BaseTitleBarActivity implements CollectionContract.CollectionView {

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.collection_list)
    RecyclerView collectionListView;
    @BindView(R.id.delete_all)
    TextView deleteView;
    @BindView(R.id.no_collect_layout)
    RelativeLayout noCollectLayout;
    @BindView(R.id.no_collecttext)
    TextView noCollectText;
    /**
     * Created in onCreate and used from then on; accept() ignores the presenter passed to it, so
     * this field is never replaced.
     */
    CollectionContract.CollectionPresenter presenter;
    CollectionListAdapter collectionAdapter;
    /**
     * Sent to deleteCollections when delete is tapped; this class only clears it, in
     * refreshAfterDelete.
     */
    public List<String> selectedIds = new ArrayList<>();
    /**
     * 0 means a pull-down refresh and 1 means load-more; showLoadComplete reads it to decide which
     * indicator to stop. The default 0 lets the first startRefresh end through finishRefreshing.
     */
    private int loadMode;
    /**
     * Type and row of the last tapped item: the detail event listener redraws that row, and
     * registerDetailListener builds the event key from the type.
     */
    int detailType;
    int position;
    /**
     * Event keys subscribed by registerDetailListener; onDestroy unregisters each of them.
     */
    private final List<String> detailKeys = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycollection;
    }

    @Override
    public void showCollections(MyCollectionResponse data) {

        // A null or empty favorite list shows the empty state; data.data itself is dereferenced
        // without a check.
        if (data.data.favorite == null || data.data.favorite.size() <= 0) {

            //显示暂无收藏
            setRightTitleTextVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            noCollectLayout.setVisibility(View.VISIBLE);

            //设置文案
            noCollectText.setText(Html.fromHtml(CommonUtils.wrapColorFont("#666666", "留住精彩内容，收藏它们吧\n")
                    + CommonUtils.wrapColorFont("#009F5C", "前往查看精彩内容")));
            // Posts 3 on "switch_home_fragment" and closes this screen, so any subscriber to that
            // key acts after the user leaves.
            noCollectText.setOnClickListener(v -> {
                RxBus.getInstance().post("switch_home_fragment", Integer.valueOf(3));
                finish();
            });
        } else {
            noCollectLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Only a non-empty list reaches the adapter.
            collectionAdapter.setData(data.data.favorite);
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void refreshAfterDelete() {

        // The reload starts first; then the selection, edit mode and delete button are reset so
        // the screen goes back to plain browsing.
        presenter.loadCollections();
        selectedIds.clear();
        collectionAdapter.setEditMode(false);
        deleteView.setVisibility(View.GONE);
    }

    @Override
    public void accept(CollectionContract.CollectionPresenter presenter) {

    }

    @Override
    public void showLoadComplete() {
        // 0 stops the header indicator; any other value stops the footer.
        if (loadMode == 0) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must exist before initRecyclerView, which calls loadCollections; ButterKnife.bind runs
        // first because setupScreen and initRecyclerView use the bound views.
        presenter = new CollectionPresenterImpl(this, new MineRequest());
        setupScreen();
        initRecyclerView();
    }

    public void setupScreen() {

        setCenterTitle(R.string.my_collection);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MyCollectionActivity.this.finish();
            }
        });
        setRightTitleTextVisibility(View.VISIBLE);
        setRightTitle(R.string.edit);
        setRightTitleColor(getResources().getColor(R.color.c009F5C));
        //切换编辑模式
        setRightClickListener(v -> {
            // Edit toggles only when the adapter has rows, and it flips the adapter mode and the
            // delete button together so the two always match.
            if (collectionAdapter != null && collectionAdapter.getItemCount() > 0) {
                if (collectionAdapter.isEditMode()) {
                    collectionAdapter.setEditMode(false);
                    deleteView.setVisibility(View.GONE);
                } else {
                    collectionAdapter.setEditMode(true);
                    deleteView.setVisibility(View.VISIBLE);
                }
            }
        });
        //删除按钮的点击事件
        setClickListeners(new View[]{deleteView});
        // The label starts with a count of 0.
        setDeleteNum(0);
    }

    /**
     * Fills the count into the delete_str_num format string; for example, 2 shows that string with
     * 2 substituted.
     */
    public void setDeleteNum(int num) {
        deleteView.setText(String.format(getString(R.string.delete_str_num), num));
    }

    public void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        collectionListView.setLayoutManager(layoutManager);
        RecycleDecoration recycleDecoration = new RecycleDecoration(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_schdule);
        collectionListView.addItemDecoration(recycleDecoration);

        refreshLayout.setHeaderView(new IkickerHeaderView(MyCollectionActivity.this));
        refreshLayout.setBottomView(new IkickerFooterView(MyCollectionActivity.this));
        // Pull-down and load-more make the same loadCollections call with no page argument, so
        // both reload the whole list and differ only in loadMode.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                presenter.loadCollections();
                loadMode = 0;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

                presenter.loadCollections();
                loadMode = 1;
            }
        });


        collectionAdapter = new CollectionListAdapter(this);
        collectionListView.setAdapter(collectionAdapter);
        // Thumbs-up taps in a row go straight to the presenter as postZoneAction(id, value).
        collectionAdapter.setThumbsUpListener((id, value) -> presenter.postZoneAction(id, value));
        collectionAdapter.setItemListener((type, itemPosition, id) -> {
            position = itemPosition;
            detailType = type;
            // The subscription is made before the detail screen opens, so events posted from there
            // reach this screen.
            registerDetailListener();
            //按类型打开详情页
            switch (type) {
                case 1:
                    PageRouter.getInstance().openTypeOneDetail(this, type, itemPosition, id, "");
                    break;
                case 2:
                    PageRouter.getInstance().openTypeTwoDetail(this, type, itemPosition, id, "");
                    break;
                case 3:
                    PageRouter.getInstance().openTypeThreeDetail(this, type, itemPosition, id, "");
                    break;
                default:
                    break;
            }
        });
        // startRefresh shows the header, and loadCollections is also called directly.
        refreshLayout.startRefresh();
        presenter.loadCollections();
    }

    public void registerDetailListener() {
        // For example, type 2 gives "talk_detail2"; detailKeys keeps each key once, so onDestroy
        // unregisters it once.
        String key = "talk_detail" + detailType;
        if (!detailKeys.contains(key)) {
            detailKeys.add(key);
        }
        RxBus.getInstance().subscribe(key, new EventCallback<CityDetailResponse.DataBean>() {

            @Override
            public Class<CityDetailResponse.DataBean> getEventType() {
                return CityDetailResponse.DataBean.class;
            }

            @Override
            public void onEvent(CityDetailResponse.DataBean o) {
                // The DataBean goes to notifyItemChanged as the payload for the stored row.
                collectionAdapter.notifyItemChanged(position, o);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Deletes the caller's list of ids directly, without using selectedIds.
     */
    public void deleteItems(List<String> ids) {

        presenter.deleteCollections(ids);
    }

    @Override
    public void onNoDoubleClick(View v) {

        switch (v.getId()) {

            case R.id.delete_all:
                // An empty selection sends nothing to the presenter.
                if (selectedIds.size() > 0) {
                    presenter.deleteCollections(selectedIds);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscriptions for the keys of every opened type.
        for (String key : detailKeys) {
            RxBus.getInstance().unregister(key);
        }
        detailKeys.clear();
    }
}
