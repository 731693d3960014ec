/*
 * Abstract dialog base with the shared dialog style that stores two optional callbacks for
 * subclasses: one receiving a result string and one with no arguments. Nothing in this class
 * invokes either callback.
 */
package com.rennorex.footapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.rennorex.footapp.R;

/**
 * 收银台的支付对话框基类：CashierStringCallback 收到输入的支付密码，CashierCallback 处理“忘记密码”
 */
public abstract class CashierDialog extends Dialog {

    public interface CashierCallback {
        void onCallback();
    }

    public interface CashierStringCallback {
        void onResult(String result);
    }

    protected CashierCallback callback;
    protected CashierStringCallback stringCallback;

    public CashierDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setCallback(CashierCallback callback) {
        this.callback = callback;
    }

    public void setStringCallback(CashierStringCallback stringCallback) {
        this.stringCallback = stringCallback;
    }
}
