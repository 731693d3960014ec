/*
 * Groups two nested callbacks: a string-result callback built on listener.StringCallback, and an
 * item click listener keyed by position.
 */
package com.rennorex.footapp.base;

/**
 * 常用回调接口。
 */
public interface Callbacks {

    /**
     * 返回一个字符串结果的回调
     */
    interface StringCallback extends com.rennorex.footapp.base.listener.StringCallback {
    }

    /**
     * 列表项点击监听
     */
    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
