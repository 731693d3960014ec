// Stand-in for AMap's com.amap.api.maps.model.LatLng.
package com.amap.api.maps.model;

/**
 * Stores latitude and longitude exactly as given, unlike AMap's LatLng, which clamps latitude to
 * ±90 and wraps longitude.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
