package com.rennorex.footapp.base.controller;

import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;

/**
 * 从本地保存的登录用户读取用户 id 和登录凭证，同时实现 UserController。
 */
final class UserSessionImpl implements UserSession {

    static final UserSessionImpl INSTANCE = new UserSessionImpl();

    /** 以 long 返回用户 id 的 UserController */
    static final UserController USER_CONTROLLER = new UserController() {
        @Override
        public long getUserId() {
            return INSTANCE.getUserIdLong();
        }

        @Override
        public String getToken() {
            return INSTANCE.getToken();
        }
    };

    private UserSessionImpl() {
    }

    @Override
    public String getToken() {
        NewsItem user = DbManager.getInstance().getUser();
        return user == null ? "" : user.code;
    }

    @Override
    public String getUserId() {
        NewsItem user = DbManager.getInstance().getUser();
        return user == null ? "" : String.valueOf(user.remoteId);
    }

    @Override
    public long getUserIdLong() {
        NewsItem user = DbManager.getInstance().getUser();
        return user == null ? -1 : user.remoteId;
    }
}
