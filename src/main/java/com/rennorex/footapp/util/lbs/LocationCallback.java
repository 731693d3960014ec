/*
 * Receives one Location from LocationManager.Client, with success or error already set.
 */
package com.rennorex.footapp.util.lbs;

/**
 * 定位结果回调（在主线程）
 */
public interface LocationCallback {
    void onLocationResult(Location location);
}
