/*
 * Bottom-anchored dialog with one password field and a line showing a phone number. Confirm hands
 * the raw text to the inherited inputCallback without checking its length and without dismissing,
 * so the caller decides when to close. setPhone hides that line for an empty number and otherwise
 * fills it from a format string. showKeyboard focuses the field and requests the soft keyboard.
 */
package com.rennorex.footapp.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.R;

/**
 * 首次设置支付密码的对话框：显示账号手机号，输入密码后点确定交给 CashierInputCallback（长度由调用方检查）
 */
public class SetPayPasswordDialog extends CashierInputDialog {

    private final EditText input;
    private final TextView phoneView;

    public SetPayPasswordDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_set_pay_password, null);
        setContentView(view);
        input = (EditText) view.findViewById(R.id.widget_dialog_input);
        phoneView = (TextView) view.findViewById(R.id.widget_dialog_content);
        view.findViewById(R.id.widget_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.widget_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is untrimmed and may be empty, and the dialog stays open until the
                // caller dismisses it.
                if (inputCallback != null) {
                    inputCallback.onInput(input.getText().toString());
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPhone(String phone) {
        // A null or empty number hides the row with GONE, so it takes no space.
        if (TextUtils.isEmpty(phone)) {
            phoneView.setVisibility(View.GONE);
        } else {
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setText(getContext().getString(R.string.widget_set_pay_password_for, phone));
        }
    }

    public void showKeyboard() {
        // Posted so the focus and keyboard request wait until the field is attached. SHOW_IMPLICIT
        // lets the system decline the request, because the user did not ask for input directly.
        input.post(new Runnable() {
            @Override
            public void run() {
                input.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }
}
