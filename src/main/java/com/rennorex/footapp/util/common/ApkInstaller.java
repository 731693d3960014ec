/*
 * Hands an APK file on disk to the system installer through an ACTION_VIEW intent. On Android 7.0
 * and later it passes a content URI from the app's FileProvider; on older versions it passes a
 * plain file URI.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 打开系统安装界面安装下载好的安装包
 */
public class ApkInstaller {

    public static void install(Context context, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when the context passed in is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match the provider declared in the manifest, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(context, "com.rennorex.footapp.fileProvider", apk);
            // Without this grant the installer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
