/*
 * Builds a centred Dialog from a layout resource the first time it is needed, lets a subclass fill
 * the inflated view through a DialogHolder, then shows it at a stored size. The show,
 * setCancelable and setOutCancel paths all call create first. create inflates and binds only once,
 * so the five hook methods run a single time per instance. Later size or cancel settings then
 * apply to that same Dialog. setSize takes pixel values or WindowManager.LayoutParams constants.
 */
package com.rennorex.footapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rennorex.footapp.R;

/**
 * 以给定布局为内容的居中对话框。子类在 convert / onBind / bindView / bindViews / convertView
 * （任选其一）里通过 DialogHolder 绑定内容；setSize 设定宽高（像素），build / show / showDialog 显示
 */
public class CustomDialog {

    private final Context context;
    private final int layoutId;
    private Dialog dialog;
    /**
     * Width and height both default to WRAP_CONTENT and take effect only when show runs.
     */
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    public CustomDialog(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void convert(DialogHolder holder) {
    }

    public void onBind(DialogHolder holder) {
    }

    public void bindView(DialogHolder holder) {
    }

    public void bindViews(DialogHolder holder) {
    }

    public void convertView(DialogHolder holder) {
    }

    public CustomDialog setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * 创建对话框并绑定内容（不显示）
     */
    public CustomDialog create() {
        // The null check means a second create reuses the dialog and does not run the binding
        // hooks again.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.MyDialog);
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.setContentView(view);
            DialogHolder holder = new DialogHolder(view);
            convert(holder);
            onBind(holder);
            bindView(holder);
            bindViews(holder);
            convertView(holder);
        }
        return this;
    }

    public CustomDialog show() {
        create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Applied after dialog.show, when the window holds its content, using the values from
            // setSize or WRAP_CONTENT.
            window.setLayout(width, height);
        }
        return this;
    }

    public CustomDialog show(boolean cancelable) {
        create();
        dialog.setCancelable(cancelable);
        return show();
    }

    public CustomDialog build() {
        return show();
    }

    public CustomDialog showDialog() {
        return show();
    }

    public CustomDialog setCancelable(boolean cancelable) {
        create();
        dialog.setCancelable(cancelable);
        return this;
    }

    public CustomDialog setOutCancel(boolean cancel) {
        create();
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void dismiss() {
        // Does nothing if create was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void dismissDialog() {
        dismiss();
    }
}
