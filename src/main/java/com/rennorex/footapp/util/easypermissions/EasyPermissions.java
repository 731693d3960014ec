/*
 * Checks runtime permissions, asks the system only for those not yet granted, and routes outcomes
 * to a receiver that implements PermissionCallbacks. requestPermissions either reports success at
 * once, shows a rationale dialog first, or goes straight to the system prompt. The system's answer
 * has to be passed in through onRequestPermissionsResult, which splits it into granted and denied
 * lists. somePermissionPermanentlyDenied then takes the denied list to decide whether only the
 * settings page can still grant them; receivers not implementing the interface get no callbacks.
 */
package com.rennorex.footapp.util.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请，并把申请结果分成“已允许”和“被拒绝”交给页面
 */
public class EasyPermissions {

    /**
     * 接收申请结果的页面
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * 是否已拥有全部权限
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // With no permissions passed the loop does not run and the result is true; otherwise it
        // stops at the first permission not granted.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请还没有的权限；rationale 是向用户说明为什么需要这些权限的文字（系统需要解释时弹出）
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        final List<String> missing = new ArrayList<String>();
        // Becomes true if the system says a rationale is due for any one of the missing
        // permissions; one is enough to show the dialog.
        boolean explain = false;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
            }
        }
        // When everything is already granted no prompt appears, and the callback gets every
        // requested permission in the order passed, duplicates included.
        if (missing.isEmpty()) {
            if (activity instanceof PermissionCallbacks) {
                List<String> all = new ArrayList<String>();
                for (String perm : perms) {
                    all.add(perm);
                }
                ((PermissionCallbacks) activity).onPermissionsGranted(requestCode, all);
            }
            return;
        }
        // Only missing permissions go to the system; asking for camera and storage when storage is
        // already granted requests camera alone.
        final String[] request = missing.toArray(new String[missing.size()]);
        // The dialog needs a due rationale plus non-null, non-empty text; failing any of these,
        // the system prompt is shown directly.
        if (explain && rationale != null && rationale.length() > 0) {
            new android.app.AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, request, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            // Cancelling hands over to the OnCancelListener below, so tapping
                            // Cancel and backing out of the dialog end in the same denial
                            // callback.
                            dialog.cancel();
                        }
                    })
                    .setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(android.content.DialogInterface dialog) {
                            // Reports just the missing permissions as denied; the system prompt is
                            // not shown on this path.
                            if (activity instanceof PermissionCallbacks) {
                                ((PermissionCallbacks) activity).onPermissionsDenied(requestCode, missing);
                            }
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, request, requestCode);
        }
    }

    /**
     * 把系统的申请结果分别交给 onPermissionsGranted / onPermissionsDenied
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        // Pairs names and results by index and stops at the shorter array, so a name with no
        // result is dropped; an empty result array leads to no callback.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (receiver instanceof PermissionCallbacks) {
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            // Granted is reported before denied, each only when non-empty, so a mixed answer gives
            // two calls with the same request code.
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /**
     * 被拒绝的权限里是否有用户选了“不再询问”的（只能去系统设置里打开）
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            // A permission counts here when it is still not granted and the system no longer asks
            // for a rationale; the first match returns true, and an empty list gives false.
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }
}
