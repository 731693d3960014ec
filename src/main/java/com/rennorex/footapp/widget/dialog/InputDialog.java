/*
 * Shows a titled dialog with one text field and cancel and confirm buttons, wired in onCreate from
 * values captured by the constructor. Confirm trims the text, dismisses the dialog, then passes
 * the result to the callback if one is set. The result may be an empty string.
 */
package com.rennorex.footapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.StringCallback;

/**
 * 输入对话框：标题、输入框（提示文字）、取消和确认按钮。确认时关闭并把输入的文字（可能为空）交给回调
 */
public class InputDialog extends Dialog {

    private final String title;
    private final String hint;
    private final String okText;
    private final StringCallback callback;

    public InputDialog(Context context, String title, String hint, String okText, StringCallback callback) {
        super(context, R.style.MyDialog);
        this.title = title;
        this.hint = hint;
        this.okText = okText;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_dialog_input);
        ((TextView) findViewById(R.id.widget_dialog_title)).setText(title);
        final EditText input = (EditText) findViewById(R.id.widget_dialog_input);
        input.setHint(hint);
        TextView okView = (TextView) findViewById(R.id.widget_dialog_ok);
        // A null or empty okText keeps the layout's own button label.
        if (!TextUtils.isEmpty(okText)) {
            okView.setText(okText);
        }
        findViewById(R.id.widget_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces reaches the callback as an empty string; for
                // example, "  ab " becomes "ab".
                String text = input.getText().toString().trim();
                dismiss();
                // With a null callback, confirm only closes the dialog.
                if (callback != null) {
                    callback.onResult(text);
                }
            }
        });
    }
}
