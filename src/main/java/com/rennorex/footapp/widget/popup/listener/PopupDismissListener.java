/*
 * The callback takes no arguments, so a listener cannot tell which popup closed.
 */
package com.rennorex.footapp.widget.popup.listener;

/**
 * 弹出窗口关闭时的回调
 */
public interface PopupDismissListener {
    void onDismiss();
}
