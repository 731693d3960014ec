/*
 * Subclass of DialogHolder that adds nothing; it passes the content view to its constructor.
 */
package com.rennorex.footapp.widget.holder;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder;

/**
 * 对话框内容的 View 持有者（同 DialogHolder）
 */
public class Holder2 extends DialogHolder {

    public Holder2(View convertView) {
        super(convertView);
    }
}
