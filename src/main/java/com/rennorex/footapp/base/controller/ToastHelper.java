package com.rennorex.footapp.base.controller;

/**
 * 全局 Toast（同 ToastUtils）。
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(CharSequence text) {
        ToastUtils.showToast(text);
    }
}
