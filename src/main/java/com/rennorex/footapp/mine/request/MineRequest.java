/*
 * Wraps several API service calls, each sent through the shared RetrofitClient instance with the
 * current time in milliseconds as its request tag. Every method builds the service call and passes
 * it to request with an ApiCallback. That callback's onSuccess hands the response string to the
 * caller's ResultCallback, and its onStart does nothing. Only onSuccess calls the caller's
 * callback.
 */
package com.rennorex.footapp.mine.request;

import com.rennorex.footapp.net.api.Api;
import com.rennorex.footapp.net.api.ApiCallback;
import com.rennorex.footapp.net.api.RetrofitClient;

import java.util.Map;

/**
 * 请求均以当前时间作为标记
 */

public class MineRequest {

    /**
     * Requests getReadNum for the given publishId.
     */
    public void fetchById(int publishId, final ResultCallback callback) {
        // Two calls made in the same millisecond get the same tag string.
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()),
                RetrofitClient.create(Api.ApiService.class).getReadNum(publishId), new ApiCallback<String>() {
            @Override
            public void onSuccess(String res) {
                // callback must not be null when a response succeeds, since it is called without a
                // check.
                callback.onResult(res);
            }

            @Override
            public void onStart() {
            }

        });
    }

    /**
     * Fetches getFavoriteList with no arguments.
     */
    public void fetchAll(final ResultCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()),
                RetrofitClient.create(Api.ApiService.class).getFavoriteList(), new ApiCallback<String>() {
            @Override
            public void onSuccess(String res) {
                callback.onResult(res);
            }

            @Override
            public void onStart() {
            }

        });
    }

    /**
     * Receives the response as the String that ApiCallback delivers.
     */
    public interface ResultCallback {
        void onResult(String str);
    }


    /**
     * Sends publishId to the service's removeFavorite call.
     */
    public void fetchByName(String publishId, final ResultCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()),
                RetrofitClient.create(Api.ApiService.class).removeFavorite(publishId), new ApiCallback<String>() {
            @Override
            public void onSuccess(String res) {
                callback.onResult(res);
            }

            @Override
            public void onStart() {
            }

        });
    }

    /**
     * Passes the map to getPublishList as its parameters.
     */
    public void search(Map<String, String> map, final ResultCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()),
                RetrofitClient.create(Api.ApiService.class).getPublishList(map), new ApiCallback<String>() {
            @Override
            public void onSuccess(String res) {
                callback.onResult(res);
            }

            @Override
            public void onStart() {
            }

        });
    }

    /**
     * Passes the map to getNoticeList.
     */
    public void submit(Map<String, String> map, final ResultCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()),
                RetrofitClient.create(Api.ApiService.class).getNoticeList(map), new ApiCallback<String>() {
            @Override
            public void onSuccess(String res) {
                callback.onResult(res);
            }

            @Override
            public void onStart() {
            }

        });
    }

    /**
     * Passes the map to addComment.
     */
    public void update(Map<String, String> map, final ResultCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()),
                RetrofitClient.create(Api.ApiService.class).addComment(map), new ApiCallback<String>() {
            @Override
            public void onSuccess(String res) {
                callback.onResult(res);
            }

            @Override
            public void onStart() {
            }

        });
    }


}
