package com.rennorex.footapp.core.event;

/**
 * 关闭首页的事件（登录失效时发出）。
 */
public class HomeFinishEvent {
}
