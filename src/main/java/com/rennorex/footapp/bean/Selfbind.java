/*
 * Describes one bound account with seven public fields, each with a plain getter and setter. The
 * accessors read and write those same fields, so direct access and accessor calls always agree.
 * toString dumps every field on one line.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class Selfbind implements Serializable {

    public String avaterurl;
    public String gender;
    public String id;
    public String location;
    public int status;
    public String nickname;
    public String type;

    public String getAvaterurl() {
        return avaterurl;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setAvaterurl(String avaterurl) {
        this.avaterurl = avaterurl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * No range check is made; any int is stored as given.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds the dump in declaration order. String fields are wrapped in single quotes and status
     * is not, so status 1 with a null nickname prints status=1, nickname='null'.
     */
    @Override public String toString() {
        return "Selfbind{" +
                "avaterurl='" + avaterurl + '\'' +
                ", gender='" + gender + '\'' +
                ", id='" + id + '\'' +
                ", location='" + location + '\'' +
                ", status=" + status +
                ", nickname='" + nickname + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
