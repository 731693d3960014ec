package com.rennorex.footapp.base.controller;

/**
 * 全局 Toast（同 ToastUtils）。
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(int resId) {
        ToastUtils.showToast(resId);
    }

    public static void show(CharSequence text) {
        ToastUtils.showToast(text);
    }

    public static void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    public static void showToast(CharSequence text) {
        ToastUtils.showToast(text);
    }
}
