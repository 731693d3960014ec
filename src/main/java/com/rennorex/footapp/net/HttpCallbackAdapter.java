/*
 * Turns OkHttp's asynchronous Callback into HttpResultCallback calls. A network failure is logged
 * and reported as (false, null), and any received response, HTTP error statuses included, is
 * logged and reported as (true, response).
 */
package com.rennorex.footapp.net;

import com.rennorex.footapp.util.common.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpCallbackAdapter implements Callback {

    private HttpResultCallback listener;

    public HttpCallbackAdapter(HttpResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.log("onError","","e:"+e);
        if (listener != null)
            listener.onResponse(false, null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LogUtil.log("onResponse","","arg0:"+response);
        // With a null listener nothing is reported. This method neither reads nor closes the
        // response, leaving that to the listener.
        if (response != null && listener != null)
            listener.onResponse(true, response);
    }
}
