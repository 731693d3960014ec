/*
 * One team row in search results; type is text, while isjoin and isadmin are ints.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class SearchTeam implements Serializable {
    public String link;
    public String name;
    public String logo;
    public String type;
    public long teamid;
    public int isjoin;
    public int isadmin;

}
