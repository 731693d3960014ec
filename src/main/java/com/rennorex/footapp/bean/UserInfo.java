/*
 * Profile of one user with area, images, bio, body data, liked teams and positions. birthday,
 * weight, height and likePosition start empty rather than null.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    public int areaid;
    public String areaname;
    public String logo;
    public String coverurl;
    public String introduction;
    public long userid;
    public String birthday = "";
    public String name;
    public String userinfopercent;
    public int age;
    public String weight = "";
    public String height = "";
    public List<LikeTeam> liketeam;
    public List<Position> position;
    public String likePosition = "";

    /**
     * A non-static inner class, so each Position holds a reference to its enclosing UserInfo and
     * is serialized along with it.
     */
    public class Position implements Serializable {
        public String type;
        public String value;
    }

}
