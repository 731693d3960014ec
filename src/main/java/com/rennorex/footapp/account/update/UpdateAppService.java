/*
 * Downloads a new install package on the IntentService worker thread, then announces where it
 * landed. onHandleIntent pulls the url, content and md5 extras and passes them to downloadApk.
 * downloadApk fetches the url into a fixed file under PathConstants.downloadDir. On success it
 * broadcasts the action "com.rennorex.footapp.update.receiver" with content, md5 and the absolute
 * path, which are the extras UpdateReceiver reads. A failed download sends no broadcast.
 */
package com.rennorex.footapp.account.update;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.rennorex.footapp.base.constants.PathConstants;
import com.rennorex.footapp.util.common.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 下载新版本安装包，下载完成后广播文件路径
 */
public class UpdateAppService extends IntentService {


    public UpdateAppService() {
        super("UpdateAppService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored, so nothing is downloaded.
        if (intent != null) {
            final String url = intent.getStringExtra("url");
            final String content = intent.getStringExtra("content");
            final String md5 = intent.getStringExtra("md5");
            downloadApk(url, content, md5);
        }
    }

    public void downloadApk(String url, final String content, final String md5) {
        try {
            // An empty or null url returns before any request is built.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The target name is always "footApp.apk", so each download replaces the previous
            // file. UpdateReceiver installs from this same path.
            OkHttpUtils.get().url(url).build().execute(new FileCallBack(PathConstants.downloadDir, "footApp.apk") {
                @Override
                public void onResponse(File response, int id) {
                    LogUtil.log("downloadApk", "", "md5: " + md5);
                    LogUtil.log("downloadApk", "", "response: " + response.getAbsolutePath());
                    // content and md5 are passed through unchanged so the receiver can verify the
                    // file and show the release notes.
                    Intent intent = new Intent("com.rennorex.footapp.update.receiver");
                    intent.putExtra("content", content);
                    intent.putExtra("md5", md5);
                    intent.putExtra("filepath", response.getAbsolutePath());
                    sendBroadcast(intent);
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
