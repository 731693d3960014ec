package com.rennorex.entity;

import java.io.Serializable;

/**
 * 赛事联系人
 */
public class Linkman implements Serializable {

    private String name;

    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
