/*
 * Runs driving navigation between two points passed in the Intent, full-screen with the title bar
 * hidden. onCreate gets the AMapNavi instance, registers this activity as its listener, adds the
 * "startlng" and "endlng" extras to startPoints and endPoints, and creates the AMapNaviView from
 * the saved state. The SDK then drives the flow through callbacks. onInitNaviSuccess asks for a
 * shortest-distance driving route, onCalculateRouteSuccess starts GPS navigation, and onNaviCancel
 * closes the screen. onDestroy stops navigation and GPS and destroys the navigator; most other
 * callbacks have empty bodies.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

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
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.TitleBarClickListener;

import java.util.ArrayList;
import java.util.List;

public class MatchMapNaviActivity extends BaseTitleBarActivity implements AMapNaviListener, AMapNaviViewListener {
    private AMapNaviView naviView;
    protected AMapNavi aMapNavi;
    /**
     * Each holds a single point after onCreate; both are emptied in onStop.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    protected final List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
    /**
     * It has no initializer, so it is null unless assigned; onInitNaviSuccess clears it when it is
     * set and passes it as the via-points.
     */
    protected List<NaviLatLng> waypoints;

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_map_navi;
    }

    public void setupScreen() {
        // With the title bar hidden, the title and back button set below are not visible on
        // screen.
        setTitleBarVisibility(View.GONE);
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

    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aMapNavi = AMapNavi.getInstance(this);
        // The listener is registered before anything else, so the initialization callbacks that
        // start route calculation reach this activity.
        aMapNavi.addAMapNaviListener(this);
        // Both extras are read as NaviLatLng parcelables; the sender puts them under these exact
        // keys.
        NaviLatLng startLatlng = getIntent().getParcelableExtra("startlng");
        NaviLatLng endLatlng = getIntent().getParcelableExtra("endlng");
        startPoints.add(startLatlng);
        endPoints.add(endLatlng);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The navigation view gets the saved state first, and this activity then receives its view
        // events such as cancel and back.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        naviView.onDestroy();
        // The null check and the reset to null keep this teardown to a single run. It stops
        // guidance, then GPS, then releases the navigator.
        if (aMapNavi != null) {
            aMapNavi.stopNavi();
            aMapNavi.stopGPS();
            aMapNavi.destroy();
            aMapNavi = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onInitNaviFailure() {
        ToastUtils.showToast("导航初始化失败");
    }

    @Override
    public void onInitNaviSuccess() {
        // Emptying the via-points leaves a plain start-to-end route with no stops in between.
        if (waypoints != null) {
            waypoints.clear();
        }
        //起点，终点，途经点信息
        aMapNavi.calculateDriveRoute(startPoints, endPoints, waypoints, AMapNavi.DrivingShortDistance);
    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    /**
     * 生命周期管理
     */
    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //地图需要每次Resume的时候调用
        naviView.onResume();
    }

    //在activity执行onSaveInstanceState时执行naviView.onSaveInstanceState(outState)，保存地图当前的状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int arg0) {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] arg0) {
    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
    }

    @Override
    public void onCalculateRouteSuccess() {
        aMapNavi.startNavi(AMapNavi.GPSNaviMode);
    }


    @Override
    public void onGetNavigationText(int arg0, String arg1) {

    }

    @Override
    public void onEndEmulatorNavi() {
    }


    @Override
    public void onGpsOpenStatus(boolean arg0) {

    }


    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo arg0) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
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

    /**
     * Returns false for the view's back button; the activity does nothing of its own on that
     * click.
     */
    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    /**
     * 导航界面完成
     */
    @Override
    public void onNaviViewLoaded() {
        Log.d("jdoe", "导航页面加载成功");
        Log.d("jdoe", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onLockMap(boolean b) {
    }

    @Override
    public void onNaviCancel() {
        this.finish();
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
    public void hideCross() {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] infos, byte[] list, byte[] list2) {
    }

    @Override
    public void notifyParallelRoad(int i) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviMapMode(int i) {
    }

    /**
     * The point lists are emptied when the screen stops, and only onCreate refills them.
     */
    @Override
    protected void onStop() {
        super.onStop();
        startPoints.clear();
        endPoints.clear();
    }
}
