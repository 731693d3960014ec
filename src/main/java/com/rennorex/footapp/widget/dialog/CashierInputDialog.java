/*
 * Abstract dialog base with the shared style that only stores an input callback for subclasses to
 * call with the entered text; nothing here invokes it.
 */
package com.rennorex.footapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.rennorex.footapp.R;

/**
 * 收银台的输入对话框基类：CashierInputCallback 收到输入的文字
 */
public abstract class CashierInputDialog extends Dialog {

    public interface CashierInputCallback {
        void onInput(String input);
    }

    protected CashierInputCallback inputCallback;

    public CashierInputDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setInputCallback(CashierInputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }
}
