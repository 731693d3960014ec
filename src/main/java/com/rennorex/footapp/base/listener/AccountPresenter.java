/*
 * Registers itself on the decor view's global layout events as soon as it is constructed. On each
 * layout it compares the visible frame with the root height, keeps the keyboard state and calls
 * the attached view only when that state flips.
 */
package com.rennorex.footapp.base.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听页面软键盘的弹出和收起，把状态和键盘高度交给页面。
 */
public class AccountPresenter implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface AccountView {
        void onKeyboardStateChanged(boolean visible, int keyboardHeight);
    }

    private final View rootView;
    private AccountView view;
    /**
     * Starts false, so a first layout with the keyboard hidden reports nothing.
     */
    private boolean keyboardVisible = false;

    public AccountPresenter(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void attachView(AccountView view) {
        this.view = view;
    }

    /**
     * Same as attachView.
     */
    public void setListener(AccountView view) {
        attachView(view);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: a root height of 2000 and a frame bottom of 1200 give 800, which is more than
        // 500, so the keyboard counts as visible with a height of 800.
        int keyboardHeight = screenHeight - rect.bottom;
        // 可见区域比屏幕矮四分之一以上时认为键盘已弹出
        boolean visible = keyboardHeight > screenHeight / 4;
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            // The state is recorded even when no view is attached, so a view attached later is not
            // told the current state.
            if (view != null) {
                view.onKeyboardStateChanged(visible, visible ? keyboardHeight : 0);
            }
        }
    }
}
