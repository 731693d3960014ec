/*
 * Holds the outcome of one location lookup: the static factories set either coordinates with a
 * success flag or an error code and message, and setAddress fills the address fields later.
 * Address strings start empty and setAddress turns nulls into empty strings, so the address
 * getters never return null.
 */
package com.rennorex.footapp.util.lbs;

/**
 * 一次定位的结果：成功时有经纬度，能解析出地址时另有省、市
 */
public class Location {

    /**
     * 定位失败的错误码：没有定位权限
     */
    public static final int ERROR_NO_PERMISSION = 12;

    /**
     * 定位失败的错误码：取不到位置
     */
    public static final int ERROR_NO_LOCATION = 13;

    private boolean success;
    private double latitude;
    private double longitude;
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String zoneCode = "";
    /**
     * Stays 0 on success; the failures LocationManager builds carry ERROR_NO_PERMISSION or
     * ERROR_NO_LOCATION.
     */
    private int errorCode;
    private String errorMessage = "";

    /**
     * Leaves the error code at 0, the message empty, and the address empty until setAddress runs.
     */
    static Location success(double latitude, double longitude) {
        Location location = new Location();
        location.success = true;
        location.latitude = latitude;
        location.longitude = longitude;
        return location;
    }

    /**
     * The success flag stays false and the coordinates stay 0.0, so callers must check isSuccess
     * before reading latitude and longitude.
     */
    static Location failure(int errorCode, String errorMessage) {
        Location location = new Location();
        location.errorCode = errorCode;
        location.errorMessage = errorMessage;
        return location;
    }

    void setAddress(String province, String city, String cityCode, String zoneCode) {
        this.province = province != null ? province : "";
        this.city = city != null ? city : "";
        this.cityCode = cityCode != null ? cityCode : "";
        this.zoneCode = zoneCode != null ? zoneCode : "";
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the same flag as isSuccess.
     */
    public boolean isLocated() {
        return success;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * 省名，解析不出时为空字符串
     */
    public String getProvince() {
        return province;
    }

    /**
     * 城市名（如“深圳市”），解析不出时为空字符串
     */
    public String getCity() {
        return city;
    }

    /**
     * Empty unless setAddress was given a code; LocationManager passes an empty string here.
     */
    public String getCityCode() {
        return cityCode;
    }

    /**
     * 行政区划代码，解析不出时为空字符串
     */
    public String getZoneCode() {
        return zoneCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
