/*
 * Shows a map centred on a venue found by searching its address text, and starts navigation from
 * the user's position when the marker's info window is tapped. onCreate creates the MapView from
 * the saved state, and the activity lifecycle methods forward to it. initData reads the "address"
 * extra and requests a location fix; on success it stores startPoint and runs an async POI search
 * in the fix's city. onPoiSearched passes the first hit to showPoiMarker, which sets destPoint,
 * moves the camera and shows an info window with the address. Because startPoint is set before the
 * search starts, both points exist by the time the window can be clicked.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.TitleBarClickListener;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.lbs.LocationCallback;
import com.rennorex.footapp.util.lbs.LocationManager;
import com.rennorex.footapp.util.lbs.Location;

import java.util.List;

/**
 * 地图查看
 */

public class MatchMapActivity extends BaseTitleBarActivity implements PoiSearch.OnPoiSearchListener {
    private MapView mapView;
    private AMap aMap;
    /**
     * startPoint comes from the location fix and destPoint from the first POI hit; both are passed
     * on to the navigation screen.
     */
    private NaviLatLng startPoint;
    private NaviLatLng destPoint;
    /**
     * Used both as the POI search keyword and as the text in the marker's info window.
     */
    private String address;

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_map;
    }

    /**
     * @param poiItem 获取某一个具体的Poi点
     */
    public void showPoiMarker(PoiItem poiItem) {
        // Copies the POI coordinates into the navigation type and the map type; each call
        // overwrites destPoint.
        destPoint = new NaviLatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
        LatLng latLng = new LatLng(destPoint.getLatitude(), destPoint.getLongitude());
        Marker marker1 = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .snippet("DefaultMarker"));
        // The camera jumps straight to the venue with fixed view values and no animation.
        CameraUpdate cameraUpdate1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 30, 0));
        aMap.moveCamera(cameraUpdate1);
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            // 初始化弹出窗口View结构
            @Override
            public View getInfoContents(Marker arg0) {
                return null;
            }

            @Override
            public View getInfoWindow(Marker arg0) {
                // The inflated layout serves as the marker's whole info window, with the ground
                // name set to the address text.
                View view = getLayoutInflater().inflate(R.layout.activity_map_makercontent, null);//对API进行了自定义
                TextView textView = (TextView) view.findViewById(R.id.ground_name);
                textView.setText(address);
                return view;
            }
        });
        // Opens the info window immediately, so the user does not have to tap the marker first.
        marker1.showInfoWindow();
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                ToastUtils.showToast("导航开始");
                // Hands both stored points to the navigation screen.
                ActivityNavigator.getInstance().openMatchMapNavi(MatchMapActivity.this,startPoint,destPoint);
            }
        });
    }

    public void setupScreen() {
        //设置title
        setCenterTitle(R.string.mapstr);

        //返回
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new TitleBarClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 定位、poi搜索
     */
    public void initData(){
        address = getIntent().getStringExtra("address");
        LocationManager.getInstance().getClient().requestLocation(new LocationCallback() {
            @Override
            public void onLocationResult(Location location) {
                // When the fix fails, no search runs and the map keeps its default view.
                if (location.isSuccess()){
                    double lng = location.getLongitude();//定位的经度
                    double lat = location.getLatitude();//定位的纬度
                    startPoint = new NaviLatLng(lat,lng);
                    // Searches for the address text with no type filter, within the city code of
                    // the fix. Page size 2 is requested, but only the first item is used.
                    PoiSearch.Query query = new PoiSearch.Query(address, "", location.getCityCode());
                    query.setPageSize(2);
                    PoiSearch poiSearch = new PoiSearch(MatchMapActivity.this, query);
                    poiSearch.setOnPoiSearchListener(MatchMapActivity.this);
                    poiSearch.searchPOIAsyn();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView receives the saved state before getMap is called, so the map is restored
        // before use.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and the key is still passed on to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only result code 1000 is handled; any other code, or an empty result, leaves the map
        // unchanged.
        if (rCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                List<PoiItem> poiItems = poiResult.getPois();
                if (poiItems != null && poiItems.size() > 0) {
                    // Clears earlier markers so that only the latest hit is shown.
                    aMap.clear();
                    LogUtil.log("poiItems","poiItems","poiItems:"+poiItems.get(0).getLatLonPoint().getLongitude()+" "+poiItems.get(0).getLatLonPoint().getLatitude());
                    showPoiMarker(poiItems.get(0));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle that onCreate later restores
        // from.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
