/*
 * Wraps an OkHttp response body so that every read reports the running byte count to a
 * ProgressListener. Length and media type come straight from the wrapped body. The buffered source
 * is built once and reused, so the count is kept in a single place.
 */
package com.rennorex.footapp.net.progress;

import com.rennorex.footapp.util.common.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built lazily and cached, so a second call returns the same source and the count does not
        // restart at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Called on every read, including the final one that returns -1, which is the only
                // call with done set to true. contentLength is -1 when the length is unknown.
                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                LogUtil.log("ResponseBody","","totalBytesRead: "+totalBytesRead+" responseBody.contentLength() "+responseBody.contentLength());
                return bytesRead;
            }

            @Override
            public Timeout timeout() {
                // Each call returns a fresh 120-second Timeout in place of the wrapped source's
                // own timeout.
                return new Timeout().timeout(120, TimeUnit.SECONDS);
            }
        };
    }
}
