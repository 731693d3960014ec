/*
 * Response bean extending BaseResponse that carries a list of integer player numbers, a result
 * string and a total count. Each field has a plain getter and setter, and the class holds no logic
 * of its own.
 */
package com.rennorex.footapp.team.player.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.util.List;

public class SelectedNumber extends BaseResponse {

    private List<Integer> playernumbers;
    private String result;
    private int total;

    public List<Integer> getPlayernumbers() {
        return playernumbers;
    }

    public String getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }

    public void setPlayernumbers(List<Integer> playernumbers) {
        this.playernumbers = playernumbers;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
