package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 球队空间：动态列表和公告
 */
public class Zone extends Response implements Serializable {

    public List<ZoneData> data;

    public List<ZoneNotice> notice;

    public int iscupadmin;

    public List<ZoneData> getData() {
        return data;
    }

    public List<ZoneNotice> getNotice() {
        return notice;
    }

    public int getIscupadmin() {
        return iscupadmin;
    }
}
