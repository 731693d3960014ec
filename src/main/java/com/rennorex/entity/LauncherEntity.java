package com.rennorex.entity;

/**
 * All five values, date included, are kept as unparsed strings.
 */
public class LauncherEntity {

    /**
     * message : string
     * result : string
     * title : string
     * url : string
     * date : string
     */

    public String message;
    public String result;
    public String title;
    public String url;
    public String date;

}
