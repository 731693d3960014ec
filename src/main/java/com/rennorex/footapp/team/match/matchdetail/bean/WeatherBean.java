/*
 * Serializable classes whose nesting mirrors the weather reply: a list of HeWeather5Bean entries,
 * each holding an air-quality block and a list of daily forecasts. Every leaf value is a String,
 * including PM2.5, temperatures and wind, so callers must parse any numbers themselves.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The weather service's reply ("HeWeather5"): the daily forecast of a city and its air quality.
 */
public class WeatherBean implements Serializable {

    /**
     * Nothing here initialises it, so it stays null until filled. Readers should check it is
     * non-null and non-empty before taking an entry.
     */
    public List<HeWeather5Bean> HeWeather5;

    public static class HeWeather5Bean implements Serializable {

        public AqiBean aqi;
        /**
         * Also left null until filled; the same check applies before indexing into it.
         */
        public List<DailyForecastBean> daily_forecast;

        public static class AqiBean implements Serializable {

            public CityBean city;

            public static class CityBean implements Serializable {
                public String pm25;
                public String qlty;
            }
        }

        public static class DailyForecastBean implements Serializable {

            public String date;
            public CondBean cond;
            public TmpBean tmp;
            public WindBean wind;

            public static class CondBean implements Serializable {
                public String txt_d;
                public String txt_n;
            }

            public static class TmpBean implements Serializable {
                /**
                 * Maximum and minimum temperatures are strings; compare them only after converting
                 * to numbers.
                 */
                public String max;
                public String min;
            }

            public static class WindBean implements Serializable {
                public String dir;
                public String sc;
            }
        }
    }
}
