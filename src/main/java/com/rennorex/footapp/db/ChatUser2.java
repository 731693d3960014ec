/*
 * Mutable holder for one chat user with the same id, name and logo as ChatUser but a chatId in
 * place of userId; the constructor sets all four and the setters change them without checks.
 */
package com.rennorex.footapp.db;

/**
 * 聊天用户（DaoSession 中的 CHAT_USER 表）
 */
public class ChatUser2 {
    /**
     * Boxed Long, so the id may be null.
     */
    private Long id;
    private String name;
    private String logo;
    private String chatId;

    public ChatUser2(Long id, String name, String logo, String chatId) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.chatId = chatId;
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

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
