/*
 * Notice entry shown with a match list, carrying an id, text fields, an admin flag and its team
 * id.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class MatchListNotice implements Serializable {
    public long id;
    public String title;
    public String voidtime;
    public String desc;
    public int isadmin;
    public long teamid;
}
