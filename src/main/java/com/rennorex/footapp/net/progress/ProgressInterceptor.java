/*
 * Replaces the body of each response it sees with a ProgressResponseBody that reports reads to the
 * given listener; the status and headers pass through unchanged.
 */
package com.rennorex.footapp.net.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class ProgressInterceptor implements Interceptor {
    private final ProgressListener listener;

    private ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    public static Interceptor create(ProgressListener listener) {
        return new ProgressInterceptor(listener);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), listener))
                .build();
    }

}
