/*
 * Uploader record with id, name and avator, all strings. Here the id is a String, not an int.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 照片的上传人
 */
public class CreateInfo implements Serializable {

    public String id;

    public String name;

    public String avator;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvator() {
        return avator;
    }
}
