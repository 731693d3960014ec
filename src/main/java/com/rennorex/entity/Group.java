/*
 * Holds a group's name, its count as a string, and a public selection flag.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 球队分组：组名、人数和是否选中
 */
public class Group implements Serializable {

    private String name;

    private String number;

    /**
     * Public, with only a setter, so readers access the field directly; it starts false.
     */
    public boolean isCheck;

    public Group() {
    }

    /**
     * Leaves isCheck false.
     */
    public Group(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
