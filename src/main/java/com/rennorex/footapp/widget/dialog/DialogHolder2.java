/*
 * Subclass of Holder2 that adds nothing; it hands the content view to Holder2's constructor.
 */
package com.rennorex.footapp.widget.dialog;

import android.view.View;

import com.rennorex.footapp.widget.holder.Holder2;

/**
 * 评论对话框内容的 View 持有者（同 DialogHolder / Holder2）
 */
public class DialogHolder2 extends Holder2 {

    public DialogHolder2(View convertView) {
        super(convertView);
    }
}
