/*
 * Sends the team hand-over request through RetrofitClient and handles the reply in its callback.
 * The body is parsed into a BaseResponse. Code 200 shows a success toast and finishes the given
 * activity; any other code shows the server's message.
 */
package com.rennorex.footapp.util.common;

import android.app.Activity;

import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.net.api.Api;
import com.rennorex.footapp.net.api.ApiCallback;
import com.rennorex.footapp.net.api.RetrofitClient;

/**
 * 球队移交：把球队交给所选的队员。成功时提示并关闭选择页面，失败时提示服务器的说明
 */
public class ImageViewerManager {

    private static final ImageViewerManager INSTANCE = new ImageViewerManager();

    public static ImageViewerManager getInstance() {
        return INSTANCE;
    }

    public void turnOver(final Activity activity, String teamId, String userId) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()),
                RetrofitClient.create(Api.ApiService.class).turnOverTeam(teamId, userId), new ApiCallback<String>() {
            @Override
            public void onSuccess(String res) {
                BaseResponse response = JsonUtils.fromJson(res, BaseResponse.class);
                // When parsing fails, response is null and nothing is shown.
                if (response != null && response.code == 200) {
                    ToastUtils.showToast("移交成功");
                    // The activity reference is held by the callback until the reply arrives, then
                    // finished after the toast.
                    activity.finish();
                } else if (response != null) {
                    ToastUtils.showToast(response.message);
                }
            }

            @Override
            public void onStart() {
            }

        });
    }
}
