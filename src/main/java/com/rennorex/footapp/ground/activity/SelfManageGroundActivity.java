/*
 * Lists grounds in a pull-to-refresh list and opens a detail screen for the tapped one.
 * loadGrounds asks for page pageIndex of size pageSize, replaces grounds with the response's
 * toplist and hands it to the adapter. The first load and each pull-down pass zero coordinates and
 * queryType in the city name position. setupScreen must run before initData, because loading and
 * the click listener use the list view and adapter that setupScreen creates.
 */
package com.rennorex.footapp.ground.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.ground.bean.GroundAllListResponse;
import com.rennorex.footapp.ground.bean.GroundBean;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SelfManageGroundActivity extends BaseTitleBarActivity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView groundListView;
    public GroundListAdapter adapter;
    private List<GroundBean> grounds = new ArrayList<>();
    /**
     * No code here changes this value, and pull-up does nothing, so every load fetches the first
     * 10 items.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Sent in the cityname argument of groundList.
     */
    private String queryType = "loc";

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_manage_ground;
    }

    /**
     * Replaces the contents of grounds with the response's toplist. A null or empty toplist
     * leaves the list unchanged. Both callbacks end the refresh and hide the loading view.
     */
    public void loadGrounds(double lon, double lat, String cityname, double distance, String address) {
        showLoading();
        HttpDataManager.getHttpManager().groundList(lon, lat, pageIndex, pageSize, cityname, distance, address, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                GroundAllListResponse response = JsonUtils.fromJson(object.toString(), GroundAllListResponse.class);
                if (response.data != null) {
                    GroundAllListResponse.DataBean dataBean = response.data;
                    if (dataBean.toplist != null) {
                        if (dataBean.toplist.size() > 0) {
                            grounds.clear();
                            grounds.addAll(dataBean.toplist);
                            adapter.setGrounds(grounds);
                        }
                    }
                }
                groundListView.onRefreshComplete();
                hideLoading();
            }

            @Override
            public void onFailure(String message, long code) {
                groundListView.onRefreshComplete();
                ToastUtils.showToast(message);
                hideLoading();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down repeats the initial query. Since pageIndex stays 1, the list is replaced
            // with the first page again.
            loadGrounds(0, 0, queryType, 0, "");
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setCenterTitle(R.string.ikicker_self_manage);
        groundListView = (PullToRefreshListView) findViewById(R.id.ground_list);
        // Only pull-down is enabled, which matches the empty onPullUpToRefresh.
        groundListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        groundListView.setOnRefreshListener(this);
        adapter = new GroundListAdapter(this);
        groundListView.setAdapter(adapter);
    }

    public void initData(){
        loadGrounds(0, 0, queryType, 0, "");
        groundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (grounds != null) {
                    // Uses the click position directly as the index into grounds.
                    GroundBean bean = grounds.get(position);
                    // A bebooked value of 1 opens the full detail with isself and bebooked. Any
                    // other value opens the other detail with only the ground id.
                    if (bean.bebooked ==1) {
                        ActivityNavigator.getInstance().openGroundDetail(SelfManageGroundActivity.this, bean.groundid, bean.isself,bean.bebooked);
                    }else {
                        ActivityNavigator.getInstance().openGroundOtherDetail(SelfManageGroundActivity.this, bean.groundid);
                    }
                    // An analytics event is recorded on every tap, whichever detail screen opens.
                    trackEvent(getString(R.string.event_ground_detail));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        initData();
    }
}
