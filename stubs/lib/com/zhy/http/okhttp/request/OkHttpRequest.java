// Stand-in for okhttputils' com.zhy.http.okhttp.request.OkHttpRequest: turns a builder's settings
// into an okhttp3 Request. A null param value is sent as an empty value.
package com.zhy.http.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class OkHttpRequest {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;
    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * This stub takes no Callback and has no wrapRequestBody step between buildRequestBody and
     * buildRequest. In okhttputils the callback is passed in here, and that step lets a subclass
     * wrap the body to report upload progress.
     */
    public Request generateRequest() {
        builder.url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
        }
        return buildRequest(buildRequestBody());
    }

    public int getId() {
        return id;
    }

    protected static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
