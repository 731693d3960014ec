/*
 * Sorts reply players into three lists and attaches the lineup grouping from MatchLineup.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class MatchReply implements Serializable {
    public List<EmbattlePlayer> badarray;
    public List<EmbattlePlayer> noarray;
    public List<EmbattlePlayer> okarray;
    public MatchLineup lineup;


    /**
     * Nests each list's element output and the lineup's own toString, so the result can be long
     * for full squads.
     */
    @Override
    public String toString() {
        return "MatchReply{" +
                "badarray=" + badarray +
                ", noarray=" + noarray +
                ", okarray=" + okarray +
                ", lineup=" + lineup +
                '}';
    }
}
