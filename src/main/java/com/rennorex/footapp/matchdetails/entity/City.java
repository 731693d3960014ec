/*
 * Holds eight air-quality values for a city, all kept as raw strings. Each setter only assigns its
 * field, and nothing parses numbers, so callers handle conversion and any null or non-numeric
 * text.
 */
package com.rennorex.footapp.matchdetails.entity;

/**
 * 天气：城市空气质量
 */
public class City {

    public String aqi;
    public String co;
    public String no2;
    public String o3;
    public String pm10;
    public String pm25;
    public String qlty;
    public String so2;

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public void setQlty(String qlty) {
        this.qlty = qlty;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }
}
