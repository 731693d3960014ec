/*
 * Groups lineup players into five lists keyed by short codes, each list holding EmbattlePlayer
 * entries.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class MatchLineup implements Serializable {
    public List<EmbattlePlayer> zc;
    public List<EmbattlePlayer> hw;
    public List<EmbattlePlayer> qf;
    public List<EmbattlePlayer> qt;
    public List<EmbattlePlayer> mj;


    /**
     * Prints the lists as hw, mj, qf, qt, zc rather than in declaration order. Each element uses
     * EmbattlePlayer.toString, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "MatchLineup{" +
                "hw=" + hw +
                ", mj=" + mj +
                ", qf=" + qf +
                ", qt=" + qt +
                ", zc=" + zc +
                '}';
    }
}
