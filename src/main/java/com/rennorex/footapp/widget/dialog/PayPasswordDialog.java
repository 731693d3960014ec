/*
 * Shows a bottom-anchored dialog around a GridPassView, with the soft keyboard set to show. The
 * constructor wires three actions. The tip link calls the inherited callback, and cancel
 * dismisses. Confirm accepts a password of at least six characters, dismisses, and hands it to the
 * inherited stringCallback. show widens the window to full width, and clearInput empties every
 * EditText inside the pass view.
 */
package com.rennorex.footapp.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.gridpassview.GridPassView;

/**
 * 输入六位支付密码的对话框：点确定时把输满六位的密码交给 CashierStringCallback 并关闭；
 * 点“忘记密码”回调 CashierCallback
 */
public class PayPasswordDialog extends CashierDialog {

    private final GridPassView passView;

    public PayPasswordDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_pay_password, null);
        setContentView(view);
        passView = (GridPassView) view.findViewById(R.id.widget_pass_view);
        passView.setTipText(context.getString(R.string.widget_forget_pay_password));
        passView.setOnTipListener(new GridPassView.OnTipListener() {
            @Override
            public void onTipClick() {
                if (callback != null) {
                    callback.onCallback();
                }
            }
        });
        view.findViewById(R.id.widget_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.widget_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass = passView.getPass();
                // Shorter input is ignored: the dialog stays open and no callback fires, so five
                // characters entered do nothing.
                if (pass.length() < 6) {
                    return;
                }
                dismiss();
                if (stringCallback != null) {
                    stringCallback.onResult(pass);
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Asks the system to show the soft keyboard whenever this window gets input focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Applied after super.show on each call: width fills the parent and height wraps the
            // content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 清空六个密码格，焦点回到第一格
     */
    public void clearInput() {
        // Posted, so the clearing runs on the UI thread after work already queued on the pass
        // view.
        passView.post(new Runnable() {
            @Override
            public void run() {
                clear(passView);
            }
        });
    }

    /**
     * Walks the view tree depth-first and clears each EditText it reaches, visiting children from
     * last to first.
     */
    private static void clear(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                clear(group.getChildAt(i));
            }
        } else if (view instanceof EditText) {
            ((EditText) view).setText("");
        }
    }
}
