/*
 * Holds one weather result as plain data: basic info, city, current conditions, alarm lists, daily
 * and hourly forecasts, and suggestions. The fields are public and also have getters and setters,
 * so direct field access and the accessors read and write the same values; nothing is validated or
 * copied on the way in or out.
 */
package com.rennorex.footapp.matchdetails.entity;

import java.util.List;

/**
 * 功能：获取天气的实体类
 */
public class ToayWeather {
    public Basic basic;
    public City city;
    public List<Alarms> alarmses;
    public Now now;
    public List<Daily_forecast> daily_forecasts;
    public List<Hourly_forecast> hourly_forecasts;
    public Suggestion suggestion;

    /**
     * Leaves every field null, so a caller reading a list such as daily_forecasts must check for
     * null before iterating.
     */
    public ToayWeather() {
    }

    /**
     * Stores each given reference as it is, including any null list.
     */
    public ToayWeather(Basic basic, City city, List<Alarms> alarmses, Now now, List<Daily_forecast> daily_forecasts, List<Hourly_forecast> hourly_forecasts, Suggestion suggestion) {
        this.basic = basic;
        this.city = city;
        this.alarmses = alarmses;
        this.now = now;
        this.daily_forecasts = daily_forecasts;
        this.hourly_forecasts = hourly_forecasts;
        this.suggestion = suggestion;
    }

    public Basic getBasic() {
        return basic;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public List<Alarms> getAlarmses() {
        return alarmses;
    }

    public void setAlarmses(List<Alarms> alarmses) {
        this.alarmses = alarmses;
    }

    public Now getNow() {
        return now;
    }

    public void setNow(Now now) {
        this.now = now;
    }

    public List<Daily_forecast> getDaily_forecasts() {
        return daily_forecasts;
    }

    public void setDaily_forecasts(List<Daily_forecast> daily_forecasts) {
        this.daily_forecasts = daily_forecasts;
    }

    public List<Hourly_forecast> getHourly_forecasts() {
        return hourly_forecasts;
    }

    public void setHourly_forecasts(List<Hourly_forecast> hourly_forecasts) {
        this.hourly_forecasts = hourly_forecasts;
    }

    public Suggestion getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    /**
     * Builds the text by string concatenation, so null fields print as "null" and each list prints
     * through its own toString.
     */
    @Override
    public String toString() {
        return "ToayWeather{" +
                "basic=" + basic +
                ", city=" + city +
                ", alarmses=" + alarmses +
                ", now=" + now +
                ", daily_forecasts=" + daily_forecasts +
                ", hourly_forecasts=" + hourly_forecasts +
                ", suggestion=" + suggestion +
                '}';
    }
}
