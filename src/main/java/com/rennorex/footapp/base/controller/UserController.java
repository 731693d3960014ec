package com.rennorex.footapp.base.controller;

/**
 * 当前登录用户的信息。
 */
public interface UserController extends Controller {

    /**
     * 用户 id，没有登录用户时为 -1
     */
    long getUserId();

    /**
     * 登录凭证，没有登录用户时为空字符串
     */
    String getToken();
}
