/*
 * Turns byte-level upload progress from ParamsInterceptor into a whole-number percentage for
 * RetrofitClient's PercentListener. Events are dropped while that listener is null.
 */
package com.rennorex.footapp.net.api;

import com.rennorex.footapp.net.ProgressListener;
import com.rennorex.footapp.util.common.LogUtil;

final class ClientProgressForwarder implements ProgressListener {

    /**
     * 创建一个把上传进度换算成百分比并转发给客户端监听器的实例
     *
     * @param client 接收进度的客户端
     */
    public static ProgressListener create(RetrofitClient client) {
        return new ClientProgressForwarder(client);
    }

    private final RetrofitClient client;

    private ClientProgressForwarder(RetrofitClient client) {
        this.client = client;
    }

    @Override
    public void onProgress(long bytesWritten, long contentLength, boolean done) {
        if (client.listener != null) {
            // Multiplies before dividing so integer math keeps precision: 512 of 2048 bytes gives
            // 51200/2048 = 25, whereas dividing first would give 0.
            int percent = (int) (bytesWritten*100/contentLength);
            LogUtil.log("ParamsInterceptor","","bytesWritten:"+bytesWritten+"  percent:"+percent);
            client.listener.onProgress(percent);
        }
    }

}
