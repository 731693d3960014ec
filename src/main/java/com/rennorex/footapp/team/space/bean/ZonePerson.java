/*
 * Holds one person who liked an entry, with id, name and logo image; TeamZoneData.thumbsup lists
 * these.
 */
package com.rennorex.footapp.team.space.bean;

import java.io.Serializable;

/**
 * <p/>
 * 点赞人实体类
 *
 */
public class ZonePerson implements Serializable {

    public long id;
    public String name;
    public String logo;

}
