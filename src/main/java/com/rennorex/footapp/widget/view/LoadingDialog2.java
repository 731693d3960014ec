/*
 * Same loading dialog as LoadingDialog under another name.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;

/**
 * 加载中对话框（同 LoadingDialog）
 */
public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
    }
}
