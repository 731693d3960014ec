package com.rennorex.footapp.base.callback;

/**
 * 确认对话框的回调：确认时收到对话框的文本。
 */
public interface ConfirmCallback extends com.rennorex.footapp.base.listener.ConfirmCallback {
}
