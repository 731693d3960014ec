/*
 * Wraps another OkHttp RequestBody so an upload reports progress while it is written. writeTo
 * wraps OkHttp's sink in a counting ForwardingSink, lets the delegate write through it and then
 * flushes. Content type and length come straight from the delegate. Each chunk passing through
 * calls the listener with the running byte count, the total length and a completed flag.
 */
package com.rennorex.footapp.net;

import com.rennorex.footapp.util.common.LogUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    //实际的待包装请求体
    private RequestBody delegate;
    //进度回调接口
    private ProgressListener progressListener;
    //包装完成的BufferedSink
    private BufferedSink sink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener progressListener) {
        this.delegate = delegate;
        this.progressListener = progressListener;
    }

    /**
     * 调用实际的请求体的contentType
     */
    @Override public MediaType contentType() {
        return delegate.contentType();
    }

    /**
     * 调用实际的请求体的contentLength
     * @throws IOException
     */
    @Override public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    /**
     * 重写进行写入
     * @param sink
     * @throws IOException
     */
    @Override public void writeTo(BufferedSink sink) throws IOException {
        //包装完成的BufferedSink
        this.sink = Okio.buffer(wrapSink(sink));
        //实际调用委托类的方法
        delegate.writeTo(this.sink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        this.sink.flush();
    }

    /**
     * 写入，回调进度接口
     * @param sink Sink
     * @return Sink
     */
    private Sink wrapSink(Sink sink) {
        // A fresh wrapper with counters at zero is built on every writeTo call, so a body written
        // twice restarts its progress from 0.
        return new ForwardingSink(sink) {

            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long contentLength = 0L;

            @Override public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Length is read once, on the first chunk. For a length of 1000 written as 400
                // then 600, the listener sees (400,1000,false) then (1000,1000,true). An unknown
                // length (-1) never equals the count, so completed stays false.
                if (contentLength == 0) {
                    //获得contentLength的值，后续不再调用
                    contentLength = contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调
                if (progressListener != null) {
                    LogUtil.log("progressListener", "", "bytesWritten:" + bytesWritten + "  contentLength:" + contentLength);
                    progressListener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            }
        };
    }
}
