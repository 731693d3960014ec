package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一种球队属性及其可选值
 */
public class TeamProperty implements Serializable {

    private String type;

    private List<String> value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
