// Stand-in for AMap navi (~1.9 API) com.amap.api.navi.AMapNavi: no routing engine or GPS here. A new
// listener is told the navigator is ready (onInitNaviSuccess); calculateDriveRoute answers
// onCalculateRouteSuccess (a direct route between the given points) and startNavi answers
// onStartNavi. All callbacks arrive on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;

    public static final int DrivingDefault = 0;
    public static final int DrivingSaveMoney = 1;
    public static final int DrivingShortDistance = 2;
    public static final int DrivingNoExpressways = 3;
    public static final int DrivingFastestTime = 4;
    public static final int DrivingAvoidCongestion = 12;

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private boolean routeReady;
    private boolean navigating;

    private AMapNavi(Context context) {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Way points and strategy are ignored here, and only the first start and end points are
     * checked; AMap computes a real route from them.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
            int strategy) {
        final boolean valid = from != null && !from.isEmpty() && from.get(0) != null
                && to != null && !to.isEmpty() && to.get(0) != null;
        routeReady = valid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    if (valid) {
                        listener.onCalculateRouteSuccess();
                    } else {
                        listener.onCalculateRouteFailure(-1);
                    }
                }
            }
        });
        return valid;
    }

    /**
     * Both modes behave alike here and no location or guidance callbacks follow, unlike AMap,
     * which reports them during navigation.
     */
    public boolean startNavi(final int naviType) {
        if (!routeReady) {
            return false;
        }
        navigating = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onStartNavi(naviType);
                }
            }
        });
        return true;
    }

    public void stopNavi() {
        navigating = false;
    }

    /**
     * Does nothing here; AMap stops its GPS positioning.
     */
    public void stopGPS() {
    }

    public synchronized void destroy() {
        listeners.clear();
        routeReady = false;
        navigating = false;
        if (instance == this) {
            instance = null;
        }
    }
}
