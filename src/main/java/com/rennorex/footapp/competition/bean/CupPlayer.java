/*
 * Response type that extends BaseResponse and adds one nested data object with three lists: scorer
 * and assist entries as PlayerData, and per-team foul entries as CupFoulData.
 */
package com.rennorex.footapp.competition.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CupPlayer extends BaseResponse implements Serializable{
    public CupPlayerData data;

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing CupPlayer. Its
     * getters return the stored list references, not copies.
     */
    public class CupPlayerData implements Serializable{
        public List<PlayerData> scorerData;
        public List<CupFoulData> foulData;
        public List<PlayerData> assistData;

        public List<PlayerData> getScorerData() {
            return scorerData;
        }

        public void setScorerData(List<PlayerData> scorerData) {
            this.scorerData = scorerData;
        }

        public List<CupFoulData> getFoulData() {
            return foulData;
        }

        public void setFoulData(List<CupFoulData> foulData) {
            this.foulData = foulData;
        }

        public List<PlayerData> getAssistData() {
            return assistData;
        }

        public void setAssistData(List<PlayerData> assistData) {
            this.assistData = assistData;
        }
    }
}
