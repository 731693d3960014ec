// Stand-in for xUtils 2 com.lidroid.xutils.http.ResponseInfo<T>: the result of a successful request.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;
    /**
     * HttpUtils always passes false here.
     */
    public final boolean resultFormCache;
    private final int statusCode;
    private final String reasonPhrase;

    public ResponseInfo(T result, int statusCode, String reasonPhrase, boolean resultFormCache) {
        this.result = result;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.resultFormCache = resultFormCache;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }
}
