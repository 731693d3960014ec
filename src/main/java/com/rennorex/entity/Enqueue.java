/*
 * Carries the role, place, number and group a person fills in when applying to join, as four
 * strings with plain getters and setters.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 入队申请填写的职务、位置、号码和分组
 */
public class Enqueue implements Serializable {

    private String role;

    private String place;

    /**
     * Number is kept as text, so no numeric range or format is checked here.
     */
    private String number;

    private String group;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
