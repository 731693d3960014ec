/*
 * Bundles a list of MatchCaseInfo, a result string, a list of MatchPic images and the Match itself
 * into one Serializable object.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

public  class Fusion implements Serializable{

    public List<MatchCaseInfo>getData() {
        return data;
    }

    public void setData(List<MatchCaseInfo>data) {
        this.data = data;
    }

    public List<MatchCaseInfo> data;
    public String result;
    public List<MatchPic> imageUrls;

    public List<MatchPic> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<MatchPic> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * match has no accessor, only this public field. Java serialization of a Fusion also writes a
     * non-null match, so Match must stay Serializable or it fails with NotSerializableException.
     */
    public Match match;
}
