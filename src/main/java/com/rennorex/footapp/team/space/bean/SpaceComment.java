/*
 * Holds one comment on a team-space entry: sender and addressee details, the text, a type, and the
 * team, entry and object ids it belongs to; frompersonid is a long while topersonid is an int.
 */
package com.rennorex.footapp.team.space.bean;

import java.io.Serializable;

/**
 * 评论列表实体类
 *
 */
public class SpaceComment implements Serializable {

    public long frompersonid;
    public String frompersonname;
    public String frompersonavator;
    public int topersonid;
    public String topersonname;
    public String topersonavator;
    public String content;
    public int type;
    public String objectId;
    public int tzposterid;
    public long id;
    public int teamid;
    public int teamzoneid;
    public String createtime;

}
