/*
 * Bottom comment dialog whose view and click handling are built in the constructor, so setHint,
 * setInitialText and showKeyboard can be called before show. Send trims the text and ignores empty
 * input; otherwise it clears the field, dismisses, and hands the text to the StringCallback. The
 * hint switches between a generic prompt and a reply prompt naming the person being replied to.
 */
package com.rennorex.footapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.StringCallback;

/**
 * 贴在底部的评论输入框：输入文字后点发送，把文字交给回调并关闭（空文字不发送）。
 * setHint / setReplyName 传入被回复人的名字时提示“回复 某人”，否则提示“说点什么吧”
 */
public class CommentInputDialog extends Dialog {

    private final EditText input;
    private final StringCallback callback;

    public CommentInputDialog(Context context, StringCallback callback) {
        super(context, R.style.MyDialog);
        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_comment_input, null);
        setContentView(view);
        input = (EditText) view.findViewById(R.id.widget_dialog_input);
        input.setHint(R.string.widget_comment_hint);
        view.findViewById(R.id.widget_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, whitespace-only input counts as empty and sends nothing,
                // and the sent text has no leading or trailing spaces.
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Clearing before dismiss means a reused dialog opens empty next time.
                input.setText("");
                dismiss();
                if (CommentInputDialog.this.callback != null) {
                    CommentInputDialog.this.callback.onResult(text);
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Applied after super.show on every show, so the dialog spans the screen width.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setHint(String name) {
        // A null or empty name restores the generic hint; otherwise the name fills the reply
        // format string.
        if (TextUtils.isEmpty(name)) {
            input.setHint(R.string.widget_comment_hint);
        } else {
            input.setHint(getContext().getString(R.string.widget_reply_hint, name));
        }
    }

    public void setReplyName(String name) {
        setHint(name);
    }

    public void setInitialText(String text) {
        input.setText(text);
        if (text != null) {
            // Moves the cursor to the end so typing continues the given text; null text skips this
            // step.
            input.setSelection(text.length());
        }
    }

    public void focusInput() {
        input.requestFocus();
        showKeyboard();
    }

    public void showKeyboard() {
        // Focus comes first because showSoftInput is given this input view.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
