/*
 * Handles the broadcast sent when a download finishes. It recomputes the MD5 of the file named by
 * the filepath extra and compares it with the expected md5 extra. Only when both values are
 * non-empty and equal does it show a confirm dialog containing the update content. Confirming
 * installs the package and closes the dialog. A mismatch, an empty hash or any exception leaves
 * the user with nothing shown.
 */
package com.rennorex.footapp.account.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.constants.PathConstants;
import com.rennorex.footapp.util.common.ApkInstaller;
import com.rennorex.footapp.util.common.FileMd5Util;
import com.rennorex.footapp.widget.view.ConfirmDialog;

import java.io.File;

/**
 * 安装包下载完成且md5校验通过后，弹框提示安装
 */
public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            final String content = intent.getStringExtra("content");
            String md5 = intent.getStringExtra("md5");
            String filepath = intent.getStringExtra("filepath");
            try {
                // A null filepath makes the File constructor throw NullPointerException, which the
                // catch below absorbs.
                String md5File = FileMd5Util.getFileMd5(new File(filepath));
                // String.equals is exact, so the expected and computed hashes must match in letter
                // case too. An empty expected md5 never passes.
                if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(md5File) && md5.equals(md5File)) {
                    final ConfirmDialog dialog = new ConfirmDialog(context, R.style.MyDialog);
                    dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public String getContent() {
                            return content;
                        }

                        @Override
                        public void onConfirm(View v) {
                            // Installs from the fixed downloadDir path where UpdateAppService
                            // saves the file, not from the filepath extra.
                            ApkInstaller.install(context, PathConstants.downloadDir + "footApp.apk");
                            dialog.dismiss();
                        }
                    });
                    // Touching outside does not close the dialog, so the user must confirm or use
                    // the dialog's other controls.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
