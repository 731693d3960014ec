/*
 * Shows the widget_dialog_confirm layout with a message and confirm action taken from a
 * ConfirmDialogListener. Cancel always dismisses the dialog.
 */
package com.rennorex.footapp.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;

/**
 * 确认对话框（如安装新版本）：显示监听者给出的消息，点确认时回调 onConfirm，点取消关闭
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmDialogListener {
        void onConfirm(View v);

        /**
         * getMessage falls back to getContent, which defaults to null, so a listener may override
         * either method.
         */
        default String getMessage() {
            return getContent();
        }

        default String getContent() {
            return null;
        }
    }

    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setDialogListener(ConfirmDialogListener listener) {
        setListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_dialog_confirm);
        TextView contentView = (TextView) findViewById(R.id.widget_dialog_content);
        // The listener is read once in onCreate. It must be set before the dialog is first created
        // for its message to appear.
        if (listener != null) {
            contentView.setText(listener.getMessage());
        }
        findViewById(R.id.widget_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.widget_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, OK does not dismiss the dialog; onConfirm must do that if
                // needed. Without a listener, OK only dismisses.
                if (listener != null) {
                    listener.onConfirm(v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
