package com.rennorex.footapp.base.listener;

import android.view.View;

/**
 * 标题栏和按钮的点击监听。
 */
public interface ClickListener extends View.OnClickListener {
}
