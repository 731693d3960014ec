/*
 * Passes the byte counts from ProgressRequestBody unchanged to the listener of its
 * ParamsInterceptor. In RetrofitClient that listener is a ClientProgressForwarder.
 */
package com.rennorex.footapp.net.interceptor;

import com.rennorex.footapp.net.ProgressListener;

final class ProgressForwarder implements ProgressListener {

    /**
     * 创建一个把上传进度转发给拦截器监听器的实例
     *
     * @param interceptor 接收进度的拦截器
     */
    public static ProgressListener create(ParamsInterceptor interceptor) {
        return new ProgressForwarder(interceptor);
    }

    private final ParamsInterceptor interceptor;

    private ProgressForwarder(ParamsInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void onProgress(long bytesWritten, long contentLength, boolean done) {
        // The listener is read from the interceptor at each event rather than when the forwarder
        // is created.
        interceptor.listener.onProgress(bytesWritten,contentLength,done);
    }
}
