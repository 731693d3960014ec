/*
 * Rewrites each outgoing request in two ways. Every entry of the map given at construction is
 * appended to the URL query. Any request body is wrapped in a ProgressRequestBody whose byte
 * counts reach listener through ProgressForwarder. The map is fixed for this interceptor's
 * lifetime.
 */
package com.rennorex.footapp.net.interceptor;

import android.util.ArrayMap;

import com.rennorex.footapp.net.ProgressListener;
import com.rennorex.footapp.net.ProgressRequestBody;
import com.rennorex.footapp.util.common.LogUtil;

import java.io.IOException;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求时共有的Query
 */

public class ParamsInterceptor implements Interceptor {
    private ArrayMap<String, String> queryParams;
    /**
     * Package-private so ProgressForwarder can reach it.
     */
    ProgressListener listener;

    public ParamsInterceptor(ArrayMap<String, String> queryParams, ProgressListener listener) {
        this.queryParams = queryParams;
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder builder = request.url().newBuilder();
        if (queryParams != null && queryParams.size() > 0) {
            Set<String> keys = queryParams.keySet();
            for (String key : keys)
            {
                // addQueryParameter appends rather than replaces, so a key that the endpoint
                // already sends ends up in the URL twice.
                builder.addQueryParameter(key, queryParams.get(key));
            }
        }

        HttpUrl newUrl = builder.build();
        Request.Builder requestBuilder = request.newBuilder().url(newUrl);

        String method = request.method();
        RequestBody body = request.body();
        LogUtil.log("ParamsInterceptor","","method:"+method+"  body:"+body);
        // Bodyless requests such as GET pass through with only their URL changed. The original
        // method is kept when the body is swapped.
        if (body != null) {
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(body, ProgressForwarder.create(this));
            requestBuilder.method(method, progressRequestBody);
        }

        return chain.proceed(requestBuilder.build());
    }
}
