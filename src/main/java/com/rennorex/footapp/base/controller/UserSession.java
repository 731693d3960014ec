package com.rennorex.footapp.base.controller;

/**
 * 当前登录用户的会话信息。
 */
public interface UserSession extends Controller {

    /**
     * 登录凭证，没有登录用户时为空字符串
     */
    String getToken();

    /**
     * 用户 id，没有登录用户时为空字符串
     */
    String getUserId();

    /**
     * 用户 id，没有登录用户时为 -1
     */
    long getUserIdLong();
}
