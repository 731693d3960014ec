/*
 * Callback that receives a single string result.
 */
package com.rennorex.footapp.base.listener;

/**
 * 对话框等返回一个字符串结果的回调。
 */
public interface StringCallback {
    void onResult(String result);
}
