package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

public class Creater implements Serializable {
    public String avator;
    public int id;
    public String name;

    /**
     * The string fields are quoted, so a null name prints as 'null'.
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
