/*
 * Serializable recent space item: a type string, an isLocal int, the TeamZone body, and its
 * thumbs-up and comment lists.
 */
package com.rennorex.footapp.team.bean;

import com.rennorex.footapp.team.space.bean.SpaceComment;
import com.rennorex.footapp.team.space.bean.SpaceThumbsup;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;

import java.io.Serializable;
import java.util.List;

public class TeamZoneLately implements Serializable {

    public String type;
    public int isLocal;
    public TeamZoneDynamic.TeamZone teamzone;

    public List<SpaceThumbsup> thumbsup;
    public List<SpaceComment> comment;

}
