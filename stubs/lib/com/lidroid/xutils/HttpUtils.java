// Stand-in for xUtils 2 (lidroid) com.lidroid.xutils.HttpUtils, HTTP part: requests are really sent
// through okhttp3. POST bodies are form-encoded (UTF-8), or multipart when files are added. Callbacks
// (onStart, onLoading, onSuccess with the body text / downloaded file, onFailure with the status code)
// arrive on the Android main thread. Answers are not cached: the cache-expiry settings are accepted
// and kept only.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {

    private static final int DEFAULT_CONN_TIMEOUT = 15 * 1000;
    /**
     * Every instance shares this one client, and this class has no setter for its 15-second
     * connect, read and write timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_CONN_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_CONN_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_CONN_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

    private long currentRequestExpiry;
    private long defaultExpiry;

    public HttpUtils() {
    }

    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentRequestExpiry = currRequestExpiry;
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiry) {
        this.defaultExpiry = defaultExpiry;
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Returns nothing, unlike xUtils, whose send hands back an HttpHandler for cancelling; nothing
     * in this class ever calls onCancelled.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
            final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request;
        try {
            // A URL okhttp cannot parse throws IllegalArgumentException here, which reaches
            // onFailure, and onStart is then never called.
            request = buildRequest(method, url, params);
        } catch (final IllegalArgumentException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onFailure(new HttpException(e), e.getMessage());
                    }
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onStart();
                }
            }
        });
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String reason = response.message();
                String text = null;
                IOException readError = null;
                try {
                    ResponseBody body = response.body();
                    // The whole body is read on okhttp's thread, so a read error becomes onFailure
                    // even after a 2xx status.
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    readError = e;
                } finally {
                    response.close();
                }
                final String result = text;
                final IOException error = readError;
                main.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (error != null) {
                            callBack.onFailure(new HttpException(error), error.getMessage());
                        } else if (code < 300) {
                            // Whatever T is, it receives the body text through an unchecked cast.
                            callBack.onSuccess(new ResponseInfo<T>((T) result, code, reason, false));
                        } else {
                            callBack.onFailure(new HttpException(code, reason), reason);
                        }
                    }
                });
            }
        });
    }

    /**
     * A status of 300 or more is returned, not thrown, and the body is read fully into memory
     * before the response is closed.
     */
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        Response response = null;
        try {
            response = CLIENT.newCall(buildRequest(method, url, params)).execute();
            ResponseBody body = response.body();
            return new ResponseStream(response.code(), response.message(), body == null ? "" : body.string());
        } catch (IOException e) {
            throw new HttpException(e);
        } catch (IllegalArgumentException e) {
            throw new HttpException(e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    public void download(String url, final String target, RequestParams params,
            final RequestCallBack<File> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request;
        try {
            request = buildRequest(HttpRequest.HttpMethod.GET, url, params);
        } catch (final IllegalArgumentException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onFailure(new HttpException(e), e.getMessage());
                    }
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onStart();
                }
            }
        });
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String reason = response.message();
                if (code >= 300) {
                    response.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFailure(new HttpException(code, reason), reason);
                            }
                        }
                    });
                    return;
                }
                final File file = new File(target);
                try {
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    ResponseBody body = response.body();
                    // contentLength is -1 when the server sends no length, and onLoading then gets
                    // -1 as total.
                    final long total = body == null ? 0 : body.contentLength();
                    InputStream in = body == null ? null : body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int n;
                        while (in != null && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            final long done = current;
                            // Progress is posted after every read of up to 8192 bytes, with no
                            // limit on how often.
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack != null) {
                                        callBack.onLoading(total, done, false);
                                    }
                                }
                            });
                        }
                    } finally {
                        out.close();
                        if (in != null) {
                            in.close();
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess(new ResponseInfo<File>(file, code, reason, false));
                            }
                        }
                    });
                } catch (final IOException e) {
                    // The partly written file at target stays in place.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFailure(new HttpException(e), e.getMessage());
                            }
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private static Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params) {
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null) {
            for (String[] header : params.getHeaders()) {
                if (header[0] != null && header[1] != null) {
                    builder.addHeader(header[0], header[1]);
                }
            }
        }
        RequestBody body = null;
        // Other methods send no body, so their params only add headers.
        if (method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT) {
            body = buildBody(params);
        }
        builder.method(method.toString(), body);
        return builder.build();
    }

    private static RequestBody buildBody(RequestParams params) {
        // A single file turns the whole body into multipart; each file's part type comes from its
        // name, else application/octet-stream.
        if (params != null && !params.getFileParams().isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] param : params.getBodyParams()) {
                multipart.addFormDataPart(param[0], param[1] == null ? "" : param[1]);
            }
            for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
                File file = entry.getValue();
                String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (String[] param : params.getBodyParams()) {
                form.add(param[0], param[1] == null ? "" : param[1]);
            }
        }
        return form.build();
    }
}
