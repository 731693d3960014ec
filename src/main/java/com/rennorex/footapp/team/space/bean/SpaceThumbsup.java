/*
 * Holds one like on a team-space entry: who gave it, when, and which team, entry and object it
 * points at.
 */
package com.rennorex.footapp.team.space.bean;

import java.io.Serializable;

/**
 * <p/>
 * 个人点赞实体类sp
 *
 */
public class SpaceThumbsup implements Serializable{

    public int id;
    public long frompersonid;
    public String frompersonname;
    public String frompersonavator;
    public String createtime;
    public int type;
    public String objectId;
    public int tzposterid;
    public int teamid;
    public int teamzoneid;

}
