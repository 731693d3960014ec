/*
 * Two-outcome reply callback; the error code arrives as a long.
 */
package com.rennorex.footapp.base.callback;

import org.json.JSONObject;

/**
 * 服务器回复的回调：成功时收到整个回复对象，出错时收到提示信息和错误码。
 */
public interface JsonResultListener {
    void onSuccess(JSONObject jsonObject);

    void onError(String message, long code);
}
