// Stand-in for AMap navi's com.amap.api.navi.AMapNaviViewListener: navigation view callbacks.
package com.amap.api.navi;

public interface AMapNaviViewListener {

    void onNaviSetting();

    void onNaviCancel();

    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean isLock);

    void onNaviViewLoaded();
}
