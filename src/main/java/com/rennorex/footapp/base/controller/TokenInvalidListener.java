package com.rennorex.footapp.base.controller;

/**
 * 登录失效（服务器回复会话已结束）时的回调，由较早的页面基类设给 HttpDataManager 和 CompetitionHttpManager。
 */
public interface TokenInvalidListener {

    void onTokenInvalid();
}
