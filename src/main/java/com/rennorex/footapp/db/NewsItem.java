/*
 * Holds one news entry as a plain record: ids, season, title, code, description, date and time
 * text, a start hour and minute, a tag, links, and status and priority numbers. It only stores and
 * returns values, through public fields and matching getters and setters, with localId the one
 * private field. An instance is made empty and filled field by field, or filled in one step by the
 * full constructor, whose arguments follow the field order.
 */
package com.rennorex.footapp.db;

public class NewsItem {
    /**
     * Boxed and null until assigned, unlike the primitive remoteId, which starts at 0.
     */
    private Long localId;
    public long remoteId;
    /**
     * Boxed Integer, so a missing season can stay null, where the other numbers default to 0.
     */
    public Integer seasonYear;
    /**
     * 新闻标题
     */
    public String title;
    public String code;
    /**
     * 新闻描述
     */
    public String description;
    /**
     * Date and time are kept as free text, while startHour and startMinute are separate ints;
     * nothing here keeps the two forms in step.
     */
    public String date;
    public String time;
    /**
     * start hour: 小时
     */
    public int startHour;
    /**
     * start minute: 分钟
     */
    public int startMinute;
    public String tag;
    /**
     * 新闻链接
     */
    public String url;
    public String imageUrl;
    /**
     * Explicitly 0, the same value an int field gets by default, so the empty constructor leaves
     * status and priority at 0.
     */
    public int status =0;
    public int priority =0;

    public NewsItem() {
    }

    /**
     * Copies each argument unchanged into the field with the same name, including status and
     * priority, which replace the 0 defaults.
     */
    public NewsItem(Long localId, long remoteId, Integer seasonYear, String title,
            String code, String description, String date, String time, int startHour,
            int startMinute, String tag, String url, String imageUrl, int status,
            int priority) {
        this.localId = localId;
        this.remoteId = remoteId;
        this.seasonYear = seasonYear;
        this.title = title;
        this.code = code;
        this.description = description;
        this.date = date;
        this.time = time;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.tag = tag;
        this.url = url;
        this.imageUrl = imageUrl;
        this.status = status;
        this.priority = priority;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public void setSeasonYear(Integer seasonYear) {
        this.seasonYear = seasonYear;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the primitive long, so an unset remote id reads as 0.
     */
    public long getRemoteId() {
        return remoteId;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * May return null when no season was set.
     */
    public Integer getSeasonYear() {
        return seasonYear;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCode() {
        return code;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return this.description;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDate() {
        return this.date;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return this.time;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStartMinute() {
        return this.startMinute;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStartHour() {
        return this.startHour;
    }

    public String getTag() {
        return this.tag;
    }

    public String getUrl() {
        return this.url;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public int getStatus() {
        return this.status;
    }

    public int getPriority() {
        return this.priority;
    }
}
