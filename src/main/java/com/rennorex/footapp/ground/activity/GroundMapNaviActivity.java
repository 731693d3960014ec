/*
 * Runs turn-by-turn driving navigation from a start point to an end point, both passed in as
 * Intent extras. onCreate gets the AMapNavi engine, registers this activity as its listener and
 * puts each point into its own list. When the engine reports a successful start-up,
 * onInitNaviSuccess asks for a shortest-distance driving route, and onCalculateRouteSuccess then
 * starts navigation. The AMapNaviView is given each activity lifecycle call, and onDestroy stops
 * and releases the engine. Most listener callbacks are left empty; cancelling from the navi view
 * or pressing back closes the page.
 */
package com.rennorex.footapp.ground.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页面
 */
public class GroundMapNaviActivity extends BaseTitleBarActivity implements   AMapNaviListener, AMapNaviViewListener {
    /**
     * Set in onCreate; onDestroy stops navigation and GPS, destroys the engine and sets this field
     * to null.
     */
    protected AMapNavi navi;
   private AMapNaviView naviView;//显示的导航view
    /**
     * Filled only in onCreate from the "startlng" extra and emptied in onStop; onInitNaviSuccess
     * passes it to route calculation.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();//出发点
    /**
     * Filled only in onCreate from the "endlng" extra and emptied in onStop, in step with
     * startPoints.
     */
    protected final List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();//路线规划的终点
    // 途径点
    protected List<NaviLatLng> wayPoints;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_map_navi;
    }



    /**
     * The title bar is hidden first, so the title and back arrow set below are not shown;
     * cancelling from the navi view is handled in onNaviCancel instead.
     */
    public void setupScreen() {
        setTitleBarVisibility(View.GONE);
        setCenterTitle(R.string.mapstr);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    public void initData() {

    }


    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onArrivedWayPoint(int way) {
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] paths) {
    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onInitNaviFailure() {
        ToastUtils.showToast( "导航初始化失败");
    }

    /**
     * Route calculation starts only after the engine reports that it started up, and uses the
     * lists filled in onCreate; the result comes back through onCalculateRouteSuccess or
     * onCalculateRouteFailure.
     */
    @Override
    public void onInitNaviSuccess() {
        // Any way points are emptied, so the route runs straight from start to end.
        if (wayPoints != null)
            wayPoints.clear();
        navi.calculateDriveRoute(startPoints, endPoints, wayPoints, AMapNavi.DrivingShortDistance);
    }

    @Override
    public void onLocationChange(AMapNaviLocation arg0) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo arg0) {

    }

    @Override
    public void onStartNavi(int arg0) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviCancel() {
        // Only closes the page; the view and engine are released in onDestroy.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        // Returns false; the hardware back key is handled separately in onKeyDown.
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before the points are added; both lists are filled before
        // onCreate returns.
        navi = AMapNavi.getInstance(this);
        navi.addAMapNaviListener(this);
        NaviLatLng startpoint = getIntent().getParcelableExtra("startlng");
        NaviLatLng endpoint = getIntent().getParcelableExtra("endlng");
        startPoints.add(startpoint);
        endPoints.add(endpoint);

        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The navi view must get onCreate with the saved state, just as it gets the resume, pause,
        // save and destroy calls below.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is destroyed first; the null check together with the reset to null means the
        // engine is stopped and destroyed only once.
        naviView.onDestroy();
        if (navi != null) {
            navi.stopNavi();
            navi.stopGPS();
            navi.destroy();
            navi = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Points are added only in onCreate, so after onStop these lists stay empty unless the
        // activity is created again.
        startPoints.clear();
        endPoints.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onCalculateRouteSuccess() {
        // This is the last step of the chain: create, engine started, route calculated, navigation
        // started with type 1.
        navi.startNavi(1);

    }

    /**
     * 获得监听返回键的基本事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page, and the key is still passed to the superclass, whose result is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void notifyParallelRoad(int i) {
    }


    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }


    @Override
    public void onNaviViewLoaded() {
        // Only logs; the second message warns that setting a map-loaded listener on the view's map
        // would replace the SDK's own route drawing.
        Log.d("navi", "导航页面加载成功");
        Log.d("navi", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onLockMap(boolean b) {

    }
}
