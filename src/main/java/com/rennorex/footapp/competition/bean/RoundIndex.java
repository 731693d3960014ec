/*
 * Pairs a position index with a round_order and the round's display text. Nothing here ties index
 * to round_order, so the two are set independently and may differ.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class RoundIndex implements Serializable{

    public int index;
    public int round_order;
    public String roundText;

    public int getIndex() {
        return index;
    }

    public String getRoundText() {
        return roundText;
    }

    public int getRound_order() {
        return round_order;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRoundText(String roundText) {
        this.roundText = roundText;
    }

    public void setRound_order(int round_order) {
        this.round_order = round_order;
    }
}
