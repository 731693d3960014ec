/*
 * Holds a parsed team-list response for a competition. It has a top-level result string and one
 * nested data object. That object carries two CompetitionTeam lists, a CompetitionGroup list and a
 * teamtext string. Every accessor reads or writes its field directly, and each getter hands back
 * the stored list reference rather than a copy.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class CompetitionTeamList implements Serializable{
    public String result;

    public CompetitionTeamListData data;

    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * CompetitionTeamList, and serializing it also writes that outer object.
     */
    public class CompetitionTeamListData implements Serializable{
        public List<CompetitionTeam> applylist;
        public List<CompetitionTeam> passlist;
        public List<CompetitionGroup> groupList;

        public String teamtext;

        public void setApplylist(List<CompetitionTeam> applylist){
            this.applylist = applylist;
        }
        public List<CompetitionTeam> getApplylist(){
            return this.applylist;
        }
        public void setPasslist(List<CompetitionTeam> passlist){
            this.passlist = passlist;
        }
        public List<CompetitionTeam> getPasslist(){
            return this.passlist;
        }

        public void setTeamtext(String teamtext){
            this.teamtext = teamtext;
        }
        public String getTeamtext(){
            return this.teamtext;
        }

        public void setGroupList(List<CompetitionGroup> groupList){
            this.groupList = groupList;
        }
        public List<CompetitionGroup> getGroupList(){
            return this.groupList;
        }

    }
}
