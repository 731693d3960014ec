/*
 * Holds a team role's name, member count and selection flag; only the flag can change after
 * construction.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 球队职务：名称、人数和是否选中
 */
public class Role implements Serializable {

    private String name;

    private int count;

    private boolean flag;

    /**
     * Leaves name null and count 0.
     */
    public Role() {
    }

    /**
     * Leaves flag false; for example, Role(3, name) gives count 3, unselected.
     */
    public Role(int count, String name) {
        this.count = count;
        this.name = name;
    }

    public Role(int count, String name, boolean flag) {
        this.count = count;
        this.name = name;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
