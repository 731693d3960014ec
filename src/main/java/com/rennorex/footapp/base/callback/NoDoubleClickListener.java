package com.rennorex.footapp.base.callback;

/**
 * 防止重复点击的点击监听（同 base.listener.NoDoubleClickListener）。
 */
public abstract class NoDoubleClickListener extends com.rennorex.footapp.base.listener.NoDoubleClickListener {
}
