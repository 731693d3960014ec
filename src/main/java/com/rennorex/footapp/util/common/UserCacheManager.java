/*
 * Keeps one process-wide map from chat account name to EaseUser, created lazily through
 * getInstance. getEaseUser adds a placeholder entry on first lookup and save overwrites that
 * entry's nickname and avatar, so a caller still holding an EaseUser returned earlier sees later
 * saves on the same object. Both methods lock the instance, so map reads and writes never
 * interleave.
 */
package com.rennorex.footapp.util.common;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天用户资料的缓存（昵称、头像），按聊天账号取
 */
public class UserCacheManager {

    private static UserCacheManager instance;

    private final Map<String, EaseUser> users = new HashMap<String, EaseUser>();

    private UserCacheManager() {
    }

    public static synchronized UserCacheManager getInstance() {
        if (instance == null) {
            instance = new UserCacheManager();
        }
        return instance;
    }

    /**
     * 取用户资料；还没有资料时以账号作昵称、头像为空
     */
    public synchronized EaseUser getEaseUser(String username) {
        EaseUser user = users.get(username);
        if (user == null) {
            user = new EaseUser(username);
            user.setNickname(username);
            user.setAvatar("");
            // The placeholder is stored, so repeated lookups of an unknown name return one shared
            // object rather than a fresh one each time.
            users.put(username, user);
        }
        return user;
    }

    /**
     * 存入服务器给的昵称和头像（chat/users）
     */
    public synchronized void save(String username, String nickname, String avatar) {
        // Going through getEaseUser creates the entry first when the name is new, so save works
        // for unseen accounts too.
        EaseUser user = getEaseUser(username);
        user.setNickname(nickname);
        user.setAvatar(avatar);
    }
}
