/*
 * Shows and hides the soft keyboard through the InputMethodManager system service, and can also
 * set the window's soft-input mode so the keyboard state holds when the page opens. hide and
 * hideSoftKeyboard forward to hideKeyboard. bind sets the visible mode and then calls
 * showKeyboard, which posts the show request to the view's message queue instead of making it at
 * once.
 */
package com.rennorex.footapp.util.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏
 */
public class KeyboardUtil {

    /**
     * 隐藏当前焦点所在窗口的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view the decor view is used, because hideSoftInputFromWindow only needs
        // a window token and any view in the activity's window supplies the same one.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * 页面打开时不弹出键盘，并收起输入框的键盘
     */
    public static void hideSoftInput(Activity activity, View view) {
        // ALWAYS_HIDDEN keeps the keyboard from opening when the window next gains focus; the
        // explicit hide call below closes one already showing for view.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 输入框获得焦点并弹出键盘
     */
    public static void showKeyboard(Activity activity, final EditText editText) {
        // Both focusable flags are set so requestFocus is not refused, because showSoftInput acts
        // only on the view that holds focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 等输入框挂到窗口上以后再弹出
            editText.post(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    /**
     * 页面打开时让输入框获得焦点并弹出键盘
     */
    public static void bind(Activity activity, EditText editText) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        showKeyboard(activity, editText);
    }
}
