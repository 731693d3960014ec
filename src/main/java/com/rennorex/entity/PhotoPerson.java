/*
 * Holds a person's id, name and logo as public strings; the id is text, not a number.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 给照片点赞的人
 */
public class PhotoPerson implements Serializable {

    public String id;

    public String name;

    public String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
