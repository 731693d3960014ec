/*
 * String callback whose default onResult calls onConfirm, so implementers write only onConfirm.
 */
package com.rennorex.footapp.base.listener;

/**
 * 确认对话框的回调：确认时收到对话框的文本。
 */
public interface ConfirmCallback extends StringCallback {
    void onConfirm(String result);

    @Override
    default void onResult(String result) {
        onConfirm(result);
    }
}
