// Stand-in for xUtils 2 com.lidroid.xutils.http.ResponseStream: the answer of HttpUtils.sendSync.
package com.lidroid.xutils.http;

import java.io.IOException;

public class ResponseStream {

    private final int statusCode;
    private final String reasonPhrase;
    private final String body;

    public ResponseStream(int statusCode, String reasonPhrase, String body) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    /**
     * Returns the text that was already read in full, and never throws.
     */
    public String readString() throws IOException {
        return body;
    }
}
