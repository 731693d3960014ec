/*
 * Holds a contact's name and phone as public strings with getters; the phone format is not
 * checked.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 赛事联系人
 */
public class Linkman implements Serializable {

    public String name;

    public String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
