/*
 * Builds a ConfirmDialog with an empty title and passes the content, button text and callback
 * straight to the parent constructor.
 */
package com.rennorex.footapp.widget.dialog;

import android.content.Context;

import com.rennorex.footapp.base.listener.StringCallback;

/**
 * 无标题的确认对话框（同 ConfirmDialog）
 */
public class ConfirmDialog2 extends ConfirmDialog {

    public ConfirmDialog2(Context context, String content, String okText, StringCallback callback) {
        super(context, "", content, okText, callback);
    }
}
