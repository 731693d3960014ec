/*
 * Opens the application-details settings screen for the calling activity's own package, starting
 * it for a result only when a non-negative request code is given.
 */
package com.rennorex.footapp.util.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置页（在那里打开被拒绝的权限）
 */
public class AppSettingsOpener {

    public static void open(Activity activity) {
        open(activity, -1);
    }

    static void open(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Zero counts as a real request code; only negative values, such as the -1 used by the
        // one-argument open, fall back to plain startActivity.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
