package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

/**
 * Held in Comment.fromperson. Unlike Toperon, it overrides toString, so it prints readably inside
 * Comment.toString.
 */
public class Fromperson implements Serializable {
    public int id;
    public String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Fromperson{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
