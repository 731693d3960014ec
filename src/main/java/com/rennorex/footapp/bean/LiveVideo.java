/*
 * Holds one live-stream entry of the kind listed in Match.livingList, with public fields and
 * matching accessors that read and write the same state.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class LiveVideo implements Serializable {

    /**
     * A boxed Long, so unlike the int fields it can be null. Assigning getId() to a long unboxes
     * it and throws NullPointerException when unset.
     */
    public Long id;
    public int status;
    public String createname;
    public String platform;
    public int createid;
    public String url;
    /**
     * Kept as a string and never parsed here.
     */
    public String createtime;
    public int getCreateid() {
        return createid;
    }

    public String getCreatename() {
        return createname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public Long getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setCreateid(int createid) {
        this.createid = createid;
    }

    public void setCreatename(String createname) {
        this.createname = createname;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
