/*
 * Serializable record of one match post with its creator, comment thread, thumbs-up list, image
 * URL list, match and rival details, and timing strings. Nested Comment, Creater and Thumbsup
 * objects carry the people involved.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;
import java.util.List;

public class MatchComment implements Serializable {
    public List<Comment> comment;
    public Creater creater;
    public String createtime;
    public String desc;
    public int id;
    /**
     * A String rather than a boolean, so callers must compare its text.
     */
    public String isthumbsup;
    public String logo;
    public int matchid;
    public String matchtime;
    public int maxid;
    public int rivalid;
    public String rivallogo;
    public String rivalname;
    public int teamid;
    public String teamname;
    public List<Thumbsup> thumbsup;
    public String time_ago;
    public String type;
    /**
     * Plain strings, and nothing here checks their format.
     */
    public List<String> urls;
}
