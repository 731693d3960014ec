/*
 * Finds a position without starting live updates: requestLocation reads each provider's last known
 * fix, keeps the one with the newest timestamp, and turns it into a Location. Failures are posted
 * to the main thread straight away, while a success first passes through resolveAddress on a new
 * background thread and is posted afterwards. The singleton holds one Client, which keeps no state
 * between calls, so overlapping requests each reach their own callback.
 */
package com.rennorex.footapp.util.lbs;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.rennorex.footapp.base.controller.AppContextUtils;

import java.util.List;
import java.util.Locale;

/**
 * 定位：取设备最近一次的位置（GPS、网络、被动定位中最新的一个），再用系统地理编码解析省市。
 * 结果总会回调一次：取不到位置或没有权限时给出失败的结果。
 */
public class LocationManager {

    private static LocationManager instance;

    private final Client client = new Client();

    private LocationManager() {
    }

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public Client getClient() {
        return client;
    }

    /**
     * 定位客户端
     */
    public static class Client {

        /**
         * Order matters only for ties: a later provider replaces the best fix only when strictly
         * newer, so on equal times GPS beats network and network beats passive.
         */
        private static final String[] PROVIDERS = {android.location.LocationManager.GPS_PROVIDER,
                android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.PASSIVE_PROVIDER};

        /**
         * 定位一次，结果在主线程交给 callback
         */
        public void requestLocation(final LocationCallback callback) {
            final Context context = AppContextUtils.getAppContext();
            // Bound to the main looper, so the callback runs on the main thread whichever thread
            // calls requestLocation.
            final Handler main = new Handler(Looper.getMainLooper());
            android.location.Location best = null;
            Location failure = null;
            try {
                android.location.LocationManager system =
                        (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (system != null) {
                    for (String provider : PROVIDERS) {
                        android.location.Location last;
                        try {
                            last = system.getLastKnownLocation(provider);
                        } catch (IllegalArgumentException e) {
                            // 设备上没有这个定位方式，试下一个
                            continue;
                        }
                        // Compares fix times in milliseconds; a network fix at 1000 replaces a GPS
                        // fix at 900, and null fixes are skipped.
                        if (last != null && (best == null || last.getTime() > best.getTime())) {
                            best = last;
                        }
                    }
                }
            } catch (SecurityException e) {
                // A missing permission ends the provider loop, but a fix found before it is kept
                // and still used; only with no fix does this failure reach the callback.
                failure = Location.failure(Location.ERROR_NO_PERMISSION, "没有定位权限");
            }
            if (best == null) {
                // Without a permission error, no fix from any provider or a null system service is
                // reported as ERROR_NO_LOCATION.
                final Location result = failure != null ? failure : Location.failure(Location.ERROR_NO_LOCATION, "无法获取位置");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocationResult(result);
                    }
                });
                return;
            }
            // The callback later receives this same object, after resolveAddress may have filled
            // its address fields.
            final Location result = Location.success(best.getLatitude(), best.getLongitude());
            // 地址解析可能走网络，放到后台线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    resolveAddress(context, result);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLocationResult(result);
                        }
                    });
                }
            }).start();
        }

        private static void resolveAddress(Context context, Location location) {
            // Without a geocoder the result keeps only coordinates and empty address strings.
            if (!Geocoder.isPresent()) {
                return;
            }
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    // Falls back to the sub-admin area when there is no locality; a null from both
                    // becomes an empty string in setAddress.
                    String city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                    // The admin area becomes the province; city code and zone code are always
                    // empty on this path.
                    location.setAddress(address.getAdminArea(), city, "", "");
                }
            } catch (Exception e) {
                // 解析不出地址时只有经纬度
            }
        }
    }
}
