/*
 * Pairs a match's MatchBasic record with its list of MatchDetails entries, so both travel as one
 * Serializable object through public fields or the getters and setters.
 */
package com.rennorex.footapp.matchdetails.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization writes the whole graph: the MatchBasic, the list object and each MatchDetails. The
 * list must therefore be a Serializable implementation such as ArrayList.
 */
public class MatchSaikuang implements Serializable {

    public List<MatchDetails> assist;//赛况流
    public MatchBasic matchBasic;//基础信息

    public MatchSaikuang() {
        super();
    }

    public MatchSaikuang(List<MatchDetails> assist, MatchBasic matchBasic) {
        this.assist = assist;
        this.matchBasic = matchBasic;
    }

    public List<MatchDetails> getAssist() {
        return assist;
    }

    public void setAssist(List<MatchDetails> assist) {
        this.assist = assist;
    }

    public MatchBasic getMatchBasic() {
        return matchBasic;
    }

    public void setMatchBasic(MatchBasic matchBasic) {
        this.matchBasic = matchBasic;
    }

    @Override
    public String toString() {
        // With both fields unset, this prints MatchSaikuang{assist=null, matchBasic=null}.
        return "MatchSaikuang{" +
                "assist=" + assist +
                ", matchBasic=" + matchBasic +
                '}';
    }
}
