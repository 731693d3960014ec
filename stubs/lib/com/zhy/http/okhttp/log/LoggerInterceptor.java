// Stand-in for okhttputils' com.zhy.http.okhttp.log.LoggerInterceptor: an okhttp3 interceptor that
// logs each request (and, when asked, the response text) to android.util.Log under the given tag.
package com.zhy.http.okhttp.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggerInterceptor implements Interceptor {

    public static final String TAG = "OkHttpUtils";

    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = TextUtils.isEmpty(tag) ? TAG : tag;
        this.showResponse = showResponse;
    }

    public LoggerInterceptor(String tag) {
        this(tag, false);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only the method and URL are logged here; okhttputils also logs the request headers and,
        // for a text body, the request body.
        Log.e(tag, "method : " + request.method() + " url : " + request.url());
        Response response = chain.proceed(request);
        if (!showResponse) {
            return response;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        MediaType mediaType = body.contentType();
        if (mediaType != null && !isText(mediaType)) {
            Log.e(tag, "responseBody's content : maybe [file part] , too large too print , ignored!");
            return response;
        }
        String text = body.string();
        Log.e(tag, "code : " + response.code() + " responseBody's content : " + text);
        return response.newBuilder().body(ResponseBody.create(mediaType, text)).build();
    }

    private static boolean isText(MediaType mediaType) {
        if ("text".equals(mediaType.type())) {
            return true;
        }
        String subtype = mediaType.subtype();
        return subtype != null && (subtype.equals("json") || subtype.equals("xml") || subtype.equals("html")
                || subtype.equals("webviewhtml") || subtype.equals("x-www-form-urlencoded"));
    }
}
