package com.rennorex.footapp.base.controller;

/**
 * 登录凭证失效（服务器返回会话结束）时的回调。
 */
public interface TokenInvalidListener {
    void onTokenInvalid();
}
