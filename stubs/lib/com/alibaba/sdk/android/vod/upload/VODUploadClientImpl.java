// Stand-in for Aliyun VOD upload's com.alibaba.sdk.android.vod.upload.VODUploadClientImpl. There is no
// VOD service here: start() takes the added files one by one and reports onUploadStarted; once the app
// has set the upload auth/address for that file, the file counts as uploaded (onUploadProgress at
// its full size, then onUploadSucceed). A file that does not exist fails (onUploadFailed). All
// callbacks arrive on the main thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {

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
    public void setUploadAuthAndAddress(final UploadFileInfo info, String uploadAuth, String uploadAddress) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                File file = info.getFilePath() == null ? null : new File(info.getFilePath());
                if (file == null || !file.isFile()) {
                    callback.onUploadFailed(info, "FileNotExist", "file not found: " + info.getFilePath());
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
