package com.rennorex.footapp.base.callback;

/**
 * 选择/输入对话框的回调：收到选中的文本。
 */
public interface ResultCallback extends com.rennorex.footapp.base.listener.StringCallback {
}
