/*
 * Tracks one selection flag that stays false until the public field is set.
 */
package com.rennorex.entity;

public class SelectPhotoBean {
    public boolean isSelect = false;
    public SelectPhotoBean() {
    }
}
