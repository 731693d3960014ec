// Stand-in for Aliyun VOD upload's com.alibaba.sdk.android.vod.upload.VODUploadClientImpl. There is no
// VOD service here: start() takes the added files one by one and reports onUploadStarted; once the app
// has set the upload auth/address for that file, the file is sent (multipart "file", through okhttp3)
// to the upload address the backend gave (onUploadProgress at its full size, then onUploadSucceed).
// A file that does not exist or an upload the backend refuses fails (onUploadFailed). All callbacks
// arrive on the main thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VODUploadClientImpl implements VODUploadClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final List<UploadFileInfo> files = new ArrayList<UploadFileInfo>();
    private VODUploadCallback callback;
    private int next;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void start() {
        startNext();
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        startNext();
    }

    @Override
    public void setUploadAuthAndAddress(final UploadFileInfo info, String uploadAuth, final String uploadAddress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = info.getFilePath() == null ? null : new File(info.getFilePath());
                String code = null, failure = null;
                if (file == null || !file.isFile()) {
                    code = "FileNotExist";
                    failure = "file not found: " + info.getFilePath();
                } else {
                    RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("file", file.getName(),
                                    RequestBody.create(MediaType.parse("application/octet-stream"), file))
                            .build();
                    try (Response response = CLIENT.newCall(new Request.Builder().url(uploadAddress).post(body).build())
                            .execute()) {
                        // the backend answers a refusal with its own "code" and "message"
                        JSONObject reply = new JSONObject(response.body().string());
                        if (!response.isSuccessful() || reply.optInt("code", 200) != 200) {
                            code = "UploadFailed";
                            failure = "upload refused: " + response.code() + " " + reply.optString("message");
                        }
                    } catch (IOException | JSONException | RuntimeException e) {
                        code = "UploadFailed";
                        failure = "upload failed: " + e;
                    }
                }
                final String failCode = code, message = failure;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (message != null) {
                            callback.onUploadFailed(info, failCode, message);
                        } else {
                            if (file.length() > 0) {
                                callback.onUploadProgress(info, file.length(), file.length());
                            }
                            callback.onUploadSucceed(info);
                        }
                        startNext();
                    }
                });
            }
        }).start();
    }

    private void startNext() {
        if (next >= files.size()) {
            return;
        }
        final UploadFileInfo info = files.get(next++);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onUploadStarted(info);
                }
            }
        });
    }
}
