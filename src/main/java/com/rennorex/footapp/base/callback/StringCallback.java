package com.rennorex.footapp.base.callback;

/**
 * 对话框等返回一个字符串结果的回调（同 base.listener.StringCallback）。
 */
public interface StringCallback extends com.rennorex.footapp.base.listener.StringCallback {
}
