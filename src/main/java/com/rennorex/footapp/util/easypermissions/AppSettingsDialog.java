/*
 * Builds and shows an alert dialog whose positive button opens this app's system settings page
 * through AppSettingsOpener, passing along the request code set on the Builder. The negative
 * button only closes the dialog, and each show call creates a new dialog.
 */
package com.rennorex.footapp.util.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rennorex.footapp.R;

/**
 * 权限被永久拒绝时的提示框：去设置页打开权限，或取消
 */
public class AppSettingsDialog {

    private final Activity activity;

    /**
     * Set only by the Builder; a negative value makes AppSettingsOpener use startActivity, so
     * nothing comes back to onActivityResult.
     */
    private final int requestCode;

    private AppSettingsDialog(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.util_settings_title)
                .setMessage(R.string.util_settings_rationale)
                .setPositiveButton(R.string.util_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettingsOpener.open(activity, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {

        private final Activity activity;

        /**
         * The default of -1 means no result is wanted; any value of 0 or more makes the settings
         * page start for a result.
         */
        private int requestCode = -1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 从设置页回来时 onActivityResult 收到的请求码
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity, requestCode);
        }
    }
}
