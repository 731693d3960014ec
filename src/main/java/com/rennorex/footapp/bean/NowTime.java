/*
 * Response giving a current time as a string and as milliseconds in a long. It also gives the
 * weekday as a number with Chinese and English names.
 */
package com.rennorex.footapp.bean;

public class NowTime extends BaseResponse {

    public String now;
    public long now_ms;
    public int week;
    public String week_cn;
    public String week_en;

    @Override
    public String toString() {
        return "NowTime{" +
                "now='" + now + '\'' +
                ", now_ms=" + now_ms +
                ", week=" + week +
                ", week_cn='" + week_cn + '\'' +
                ", week_en='" + week_en + '\'' +
                '}';
    }
}
