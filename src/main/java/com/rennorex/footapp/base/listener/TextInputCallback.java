package com.rennorex.footapp.base.listener;

/**
 * 文本输入对话框的回调：收到输入的文本。
 */
public interface TextInputCallback extends StringCallback {
}
