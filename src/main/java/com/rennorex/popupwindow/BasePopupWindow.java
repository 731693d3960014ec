/*
 * Base for bottom-anchored pop-up windows. The constructor inflates the subclass layout as the
 * content, sizes it to full width and its content's height, and turns on focus and dismissal by
 * outside touches before handing over to initView; show then places it at the bottom of the
 * activity's decor view.
 */
package com.rennorex.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 从屏幕底部弹出的窗口基类：子类给出布局（getLayoutResourceId）并在 initView 里从 mMenuView 取控件；
 * initView 在构造时执行，这时子类自己的字段还没有赋值
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Activity mInstance;
    protected View mMenuView;

    public BasePopupWindow(Activity instance) {
        super(instance);
        mInstance = instance;
        mMenuView = LayoutInflater.from(instance).inflate(getLayoutResourceId(), null);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android releases; a transparent one keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    protected abstract int getLayoutResourceId();

    protected abstract void initView();

    /**
     * 显示在当前页面底部
     */
    public void show() {
        showAtLocation(mInstance.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
