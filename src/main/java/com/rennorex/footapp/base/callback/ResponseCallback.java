/*
 * Two-outcome reply callback; the failure code arrives as a long.
 */
package com.rennorex.footapp.base.callback;

import org.json.JSONObject;

/**
 * 服务器回复的回调：成功时收到整个回复对象，失败时收到提示信息和错误码。
 */
public interface ResponseCallback {
    void onSuccess(JSONObject response);

    void onFailure(String message, long code);
}
