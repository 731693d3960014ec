/*
 * Abstract alias that passes the activity on to the popupwindow package's base class.
 */
package com.rennorex.view;

import android.app.Activity;

/**
 * 从屏幕底部弹出的窗口基类（同 popupwindow.BasePopupWindow）
 */
public abstract class BasePopupWindow extends com.rennorex.popupwindow.BasePopupWindow {

    public BasePopupWindow(Activity instance) {
        super(instance);
    }
}
