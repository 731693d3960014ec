// Stand-in for Baidu Location SDK's com.baidu.location.BDLocation (one location fix).
package com.baidu.location;

/**
 * Keeps only coordinates and three place names, far fewer fields than the Baidu SDK class.
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private String city;
    private String district;
    private String addrStr;

    BDLocation(double latitude, double longitude, String city, String district, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
