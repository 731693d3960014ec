/*
 * Checks connectivity through ConnectivityManager on the application context; update checks also
 * need external storage to be mounted read-write.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.rennorex.footapp.base.controller.AppContextUtils;

/**
 * 网络状态与能否下载更新
 */
public class UpdateChecker {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContextUtils.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network can be known but not yet connected, so both the null case and isConnected are
        // checked.
        return info != null && info.isConnected();
    }

    /**
     * 能否下载新版本安装包：有网络，并且外部存储可写（安装包下载到外部存储）
     */
    public static boolean canUpdate() {
        // MEDIA_MOUNTED means mounted with read and write access, so a read-only mount fails this
        // check.
        return isNetworkAvailable() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
