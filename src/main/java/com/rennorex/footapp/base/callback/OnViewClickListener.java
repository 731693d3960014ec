package com.rennorex.footapp.base.callback;

/**
 * 标题栏左右按钮的点击监听。
 */
public interface OnViewClickListener extends com.rennorex.footapp.base.listener.ClickListener {
}
