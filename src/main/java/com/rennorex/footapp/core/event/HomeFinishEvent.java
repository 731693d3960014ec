package com.rennorex.footapp.core.event;

import com.rennorex.footapp.event.ResultEvent;

/**
 * 关闭首页的事件（登录失效时发出）；是一种 ResultEvent，现在的首页 HomeActivity 也随之关闭。
 */
public class HomeFinishEvent extends ResultEvent {
}
