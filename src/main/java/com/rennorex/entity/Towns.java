package com.rennorex.entity;

import java.util.List;

/**
 * 区县及其下的街道
 */
public class Towns {
    private int id;

    public int getId() {
        return id;
    }


    private String name;

    private List<Stowms> stowms;

    public String getName() {
        return name;
    }

    public List<Stowms> getStowms() {
        return stowms;
    }
}
