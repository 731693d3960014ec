/*
 * Member name, avatar and int certstatus, as public fields with getters. certstatus is 0 when not
 * filled.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 一名成员的实名认证状态
 */
public class CertPerson implements Serializable {

    public String name;

    public String avator;

    public int certstatus;

    public String getName() {
        return name;
    }

    public String getAvator() {
        return avator;
    }

    public int getCertstatus() {
        return certstatus;
    }
}
