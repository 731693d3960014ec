/*
 * Fetches the team's used player numbers through RetrofitClient and checks the reply's result
 * field before passing it on. On "ok" the raw JSON string goes to onSuccess, and the caller parses
 * it. Otherwise onFailure gets the server's message and code. If JsonUtils.fromJson returns null,
 * it gets a generic server-error text with code 0 instead.
 */
package com.rennorex.footapp.team.request;

import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.net.api.Api;
import com.rennorex.footapp.net.api.ApiCallback;
import com.rennorex.footapp.net.api.RetrofitClient;
import com.rennorex.footapp.util.common.JsonUtils;

/**
 * 球队已用的球衣号码（playernumbers）。成功（result "ok"）时把回复原文交给回调，由调用方解析；失败时交给 onFailure
 */
public class TeamPlayerRequest {

    public void request(int teamId, final PlayerNumberCallback callback) {
        // The current time in milliseconds, as a string, is passed as the first argument to
        // RetrofitClient.request.
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()),
                RetrofitClient.create(Api.ApiService.class).getPlayerNumbers(teamId), new ApiCallback<String>() {
            @Override
            public void onSuccess(String res) {
                // The reply is parsed only into BaseResponse to check result; the full string, not
                // this object, is what onSuccess receives.
                BaseResponse response = JsonUtils.fromJson(res, BaseResponse.class);
                if (response != null && "ok".equals(response.result)) {
                    callback.onSuccess(res);
                } else if (response != null) {
                    callback.onFailure(response.message, response.code);
                } else {
                    // Code 0 marks a reply that could not be read as a BaseResponse, as distinct
                    // from a server-reported failure.
                    callback.onFailure("服务器异常", 0);
                }
            }

            @Override
            public void onStart() {
            }

        });
    }

    public interface PlayerNumberCallback {
        void onSuccess(Object obj);

        /** A failed reply: its message is shown. */
        default void onFailure(String message, long code) {
            // Callers that do not override onFailure just see a toast; the code is ignored.
            ToastUtils.showToast(message);
        }
    }
}
