package com.rennorex.footapp.team.request;

import com.rennorex.footapp.net.api.Api;
import com.rennorex.footapp.net.api.ApiCallback;
import com.rennorex.footapp.net.api.RetrofitClient;

/**
 * 球队已用的球衣号码（playernumbers）。成功时把回复原文交给回调，由调用方解析
 */
public class TeamPlayerRequest {

    public void request(int teamId, final PlayerNumberCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()),
                RetrofitClient.create(Api.ApiService.class).getPlayerNumbers(teamId), new ApiCallback<String>() {
            @Override
            public void onSuccess(String res) {
                callback.onSuccess(res);
            }

            @Override
            public void onStart() {
            }

        });
    }

    public interface PlayerNumberCallback {
        void onSuccess(Object obj);
    }
}
