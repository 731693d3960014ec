/*
 * Thin wrapper over OkHttpUtils for GET and form POST requests. Each result is mapped to one
 * callback that receives a success flag and the body text. An error reports false with a null
 * body, and a null callback is allowed, in which case the result is dropped.
 */
package com.rennorex.footapp.net;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 账本的网络请求：地址里已带好参数，回调在主线程收到 (是否成功, 返回文本)。
 */
public class HttpClient {

    public interface ResponseCallback {
        void onResponse(boolean success, String response);
    }

    public static void get(String url, final ResponseCallback callback) {
        OkHttpUtils.get().url(url).build().execute(wrap(callback));
    }

    /**
     * 与 get 相同：参数都在地址里。
     */
    public static void request(String url, final ResponseCallback callback) {
        get(url, callback);
    }

    public static void post(String url, Map<String, String> params, final ResponseCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // With null params, the POST is sent without form fields.
        if (params != null) {
            builder.params(params);
        }
        builder.build().execute(wrap(callback));
    }

    /**
     * Shared by get and post; the request id passed by OkHttpUtils is ignored.
     */
    private static StringCallback wrap(final ResponseCallback callback) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onResponse(false, null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (callback != null) {
                    callback.onResponse(true, response);
                }
            }
        };
    }
}
