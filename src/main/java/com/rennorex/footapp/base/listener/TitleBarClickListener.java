package com.rennorex.footapp.base.listener;

import android.view.View;

/**
 * 标题栏左右按钮的点击监听。
 */
public interface TitleBarClickListener extends View.OnClickListener {
}
