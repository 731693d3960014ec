/*
 * Wraps a plain Dialog inflated from a given layout and exposes that view through a DialogHolder2.
 * On the first show, the four empty hooks run once in a fixed order, so a subclass can override
 * any of them to bind content. Every show then anchors the window at the bottom at full width,
 * with the keyboard forced visible and the content resized.
 */
package com.rennorex.footapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rennorex.footapp.R;

/**
 * 贴在屏幕底部、弹出软键盘的评论输入对话框，内容为给定布局。子类在 bindView / bindViews /
 * convertView / setupDialog（任选其一）里通过 DialogHolder2 绑定内容
 */
public class CommentDialogBase {

    private final Dialog dialog;
    private final DialogHolder2 holder;
    /**
     * Guards the hooks so repeated show calls don't bind the content again.
     */
    private boolean bound;

    public CommentDialogBase(Context context, int layoutId) {
        dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(view);
        holder = new DialogHolder2(view);
    }

    public void bindView(DialogHolder2 holder) {
    }

    public void bindViews(DialogHolder2 holder) {
    }

    public void convertView(DialogHolder2 holder) {
    }

    public void setupDialog(DialogHolder2 holder) {
    }

    public void show() {
        if (!bound) {
            bound = true;
            bindView(holder);
            bindViews(holder);
            convertView(holder);
            setupDialog(holder);
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // ALWAYS_VISIBLE raises the keyboard when the dialog shows; ADJUST_RESIZE shrinks the
            // window so the input stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void showDialog() {
        show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }
}
