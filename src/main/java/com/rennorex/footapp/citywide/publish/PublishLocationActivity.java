/*
 * Lets the user choose a location for a post and returns it to the caller as a PoiBean under the
 * "poiBean" extra. On start it asks for the device location. Only when the located city contains
 * the requested city does it fetch nearby places, one page at a time, through the presenter.
 * showAround appends each page to poiList. A tap on a list row, a pick from the search screen, or
 * either title-bar action ends the screen through finishWithResult.
 */
package com.rennorex.footapp.citywide.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.citywide.adapter.PublishLocationAdapter;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.AroundBean;
import com.rennorex.footapp.citywide.bean.PoiBean;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.lbs.Location;
import com.rennorex.footapp.util.lbs.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖位置选择
 */

public class PublishLocationActivity extends BaseTitleBarActivity implements AroundContract.View2 {
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Search bar. It is hidden while the search screen is open and shown again on any return.
     */
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.rv_nearby_location)
    RecyclerView recyclerView;
    /**
     * 适配器
     */
    public PublishLocationAdapter adapter;

    /**
     * 逻辑
     */
    public AroundContract.Presenter presenter;

    /**
     * 选择的位置
     */
    PoiBean selectedPoi;



    /**
     * 数据列表
     */
    public List<PoiBean> poiList = new ArrayList<>();

    /**
     * Page number sent with each nearby search. It starts at 1 and is raised just before each
     * load-more request.
     */
    int page = 1;

    public String city;
    /**
     * Device position as "longitude,latitude". It stays null until the located city matches, and
     * load-more checks for this.
     */
    public String  locationStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // A missing extra leaves city null, and then no nearby search is ever made.
        city = getIntent().getStringExtra("city");
        presenter = new AroundPresenter(this, new CitywideApi());

        setupScreen();

        refreshLocation();
    }


    /**
     * 成功返回附近的位置
     */
    @Override
    public void showAround(AroundBean responseBean) {
        // Each poi location is read as "lng,lat". For "116.4,39.9", index 0 gives lngX 116.4 and
        // index 1 gives latY 39.9.
        for (AroundBean.PoisBean poi : responseBean.pois) {
            PoiBean poiBean = new PoiBean();
            poiBean.cityName = poi.cityname;
            poiBean.snippet = poi.address;
            poiBean.title = poi.name;
            poiBean.latY = Double.parseDouble(poi.location.split(",")[1]);
            poiBean.lngX = Double.parseDouble(poi.location.split(",")[0]);
            poiList.add(poiBean);
        }

        //更新动态数据
        adapter.setItems(poiList);
        // The loading flag is cleared after every response, so the next page can be asked for.
        adapter.setLoading(false);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                ll_search.setVisibility(View.GONE);
                ActivityNavigator.getInstance().openSearchLocation(this,city,locationStr);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shown again before the result check, so it also comes back when the search is cancelled.
        ll_search.setVisibility(View.VISIBLE);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        //返回位置选择
        PoiBean poiBean = (PoiBean) data.getSerializableExtra("poiBean");
        if (poiBean != null) {
            LogUtil.log("poiBeanpoiBean","","poiBean:"+poiBean.cityName);
            selectedPoi = new PoiBean();
            // A new PoiBean is filled from the returned one. Its selectLocation joins city and
            // title with a dash, so city "A" and title "B" give "A-B".
            selectedPoi.cityName = poiBean.cityName;

            selectedPoi.snippet = poiBean.snippet;
            selectedPoi.title =poiBean.title;
            selectedPoi.lngX = poiBean.lngX;
            selectedPoi.latY = poiBean.latY;
            selectedPoi.selectLocation = poiBean.cityName+"-"+poiBean.title;
            //返回
            finishWithResult();
        }
    }



    /**
     * 选择结果返回
     *
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("poiBean", selectedPoi);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    /**
     * 根据最新的经纬度请求 附近
     */
    private void requestLocation() {
        LocationManager.getInstance().getClient().requestLocation((Location location) -> {
            // 定位城市与目标城市一致时才请求附近位置
            if (!TextUtils.isEmpty(city) && location.getCity().contains(city)) {
                locationStr = location.getLongitude() + "," + location.getLatitude();
                // The first search uses the current page, which is still 1 at this point.
                presenter.searchAround(city, String.valueOf(page), locationStr);
                LogUtil.log("initLocation", "", "locationStr: " + locationStr);
            }
        });
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setRightTitleColor(getResources().getColor(R.color.c009F5C));
        setRightTitle(R.string.hide_location);
        setCenterTitle(R.string.location);

        //左标题点击事件
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finishWithResult();
            }
        });

        //右标题点击事件
        setRightTitleClickListener(view -> finishWithResult());

        //初始化上拉加载组件
        adapter = new PublishLocationAdapter<>(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //添加点击事件
        adapter.setListener((position, selectLocation) -> {
            // Takes the list item itself rather than a copy, so setting selectLocation also
            // changes that item in poiList.
            selectedPoi = poiList.get(position);
            selectedPoi.selectLocation = selectLocation;
            finishWithResult();
        });
        //添加加载更多监听
        adapter.setLoadMoreListener(() -> {
            // Paging starts only after a location has been obtained, so page does not advance
            // without a position.
            if (!TextUtils.isEmpty(locationStr)) {
                page++;
                presenter.searchAround(city, String.valueOf(page), locationStr);
            }
        });

        setClickListeners(tvSearch);
    }

    public void refreshLocation() {
        //使用Client头定位
        requestLocation();
    }

}
