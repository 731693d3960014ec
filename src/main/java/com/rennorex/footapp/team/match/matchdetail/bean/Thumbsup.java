package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

/**
 * One entry in MatchComment.thumbsup. id is an int, and logo and name may be null.
 */
public class Thumbsup implements Serializable {
    public int id;
    public String logo;
    public String name;
}
