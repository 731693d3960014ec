package com.rennorex.footapp.base.listener;

/**
 * 输入框的回调：收到输入的文本。
 */
public interface InputCallback extends StringCallback {
}
