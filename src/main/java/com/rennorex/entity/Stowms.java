package com.rennorex.entity;

/**
 * 街道
 */
public class Stowms {
    private int id;

    public int getId() {
        return id;
    }


    private String name;

    public String getName() {
        return name;
    }
}
