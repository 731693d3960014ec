/*
 * Mutable holder for one chat user: the constructor sets all four values and each has a plain
 * getter and setter with no checks, so any of them may be null.
 */
package com.rennorex.footapp.db;

/**
 * 聊天用户（debug.db.ChatUserDao 的实体）
 */
public class ChatUser {
    /**
     * A Long object rather than a primitive long, so it may be null.
     */
    private Long id;
    private String name;
    private String logo;
    private String userId;

    public ChatUser(Long id, String name, String logo, String userId) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
