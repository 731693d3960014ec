/*
 * Serializable record of a creator's avatar, id and name. The fields are public and also have
 * getters and setters, and both routes reach the same fields.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

public class Creater implements Serializable {
    public String avator;
    public int id;
    public String name;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Quotes avator and name but not id, so a null string prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "Creater{" +
                "avator='" + avator + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
