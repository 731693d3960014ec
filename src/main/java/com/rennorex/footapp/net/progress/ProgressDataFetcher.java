/*
 * Gives Glide the bytes of an image URL fetched with OkHttp and reports download progress to an
 * Android Handler. openStream builds a new client whose network interceptor wraps the body in a
 * ProgressResponseBody, then runs the call on the calling thread. Each read of the returned stream
 * makes the listener post message 1 to the handler, with the bytes read so far and the total.
 * cancel only sets a flag, which is checked once the response arrives. cleanup closes the stream
 * and cancels the call.
 */
package com.rennorex.footapp.net.progress;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressDataFetcher implements DataFetcher<InputStream>
{

    private final String url;
    /**
     * Volatile so that a cancel from another thread is seen by the thread blocked in openStream.
     */
    private volatile boolean cancelled;
    private final Handler handler;
    private InputStream stream;
    private Call call;

    public ProgressDataFetcher(String url, Handler handler)
    {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        return openStream(priority);
    }
    public InputStream openStream(Priority priority) throws Exception {

        Request request = new Request.Builder().url(url).build();
        // Reports download progress to the handler as message 1 (arg1 = bytes read, arg2 = total)
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long totalBytes, boolean done) {
                Log.e("ProgressDataFetcher", bytesRead + "," + totalBytes + done);
                // With a null handler, progress is only logged. When the server sends no length,
                // totalBytes is -1 and so is arg2.
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = (int) bytesRead;
                    message.arg2 = (int) totalBytes;
                    handler.sendMessage(message);
                }
            }
        };

        // A new client is built for every load, with 120-second connect, read and write timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .addNetworkInterceptor(ProgressInterceptor.create(progressListener))
                .build();

        try {
            call = client.newCall(request);
            final Response response = call.execute();
            // A cancel that arrived while execute was blocked takes effect here: the response is
            // closed and null is returned instead of a stream.
            if (cancelled) {
                response.close();
                return null;
            }
            // A status outside the successful range closes the response and fails the load with an
            // IOException that names it.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            stream = response.body().byteStream();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }


        return stream;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            stream = null;
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public String getId() {
        return url;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
