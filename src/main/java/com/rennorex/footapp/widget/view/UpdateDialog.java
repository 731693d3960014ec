/*
 * A ConfirmDialog with its own listener type; setUpdateDialogListener passes the listener straight
 * to setListener and adds no behaviour.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;

/**
 * 新版本安装提示（同 ConfirmDialog）
 */
public class UpdateDialog extends ConfirmDialog {

    public interface UpdateDialogListener extends ConfirmDialogListener {
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setUpdateDialogListener(UpdateDialogListener listener) {
        setListener(listener);
    }
}
