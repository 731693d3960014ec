// Stand-in for EaseUI's com.hyphenate.easeui.domain.EaseUser (a chat user: name, nickname, avatar).
package com.hyphenate.easeui.domain;

/**
 * Extends nothing here, unlike the EaseUI class, which builds on EMContact.
 */
public class EaseUser {

    private final String username;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
