/*
 * One player entry in a lineup or reply list: a local isSelected flag sits alongside the fields
 * that describe the player's choice and status.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class EmbattlePlayer implements Serializable{
    public boolean isSelected;
    public String avator;
    public String choiceposition;
    public String choicerole;
    public String logo;
    public int matchid;
    public String name;
    public int no;
    public int playerid;
    public String playerposition;
    public String reason;
    public long replytime;
    public int status;
    public int userid;

    /**
     * Assigning false matches the default for a boolean field, so new instances start unselected
     * either way.
     */
    public EmbattlePlayer(){
        isSelected=false;
    }

    /**
     * isSelected is left out, so two entries that differ only in selection print the same.
     */
    @Override
    public String toString() {
        return "EmbattlePlayer{" +
                "avator='" + avator + '\'' +
                ", choiceposition='" + choiceposition + '\'' +
                ", choicerole='" + choicerole + '\'' +
                ", logo='" + logo + '\'' +
                ", matchid=" + matchid +
                ", name='" + name + '\'' +
                ", no=" + no +
                ", playerid=" + playerid +
                ", playerposition='" + playerposition + '\'' +
                ", reason='" + reason + '\'' +
                ", replytime=" + replytime +
                ", status=" + status +
                ", userid=" + userid +
                '}';
    }
}
