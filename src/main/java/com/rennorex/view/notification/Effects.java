package com.rennorex.view.notification;

/**
 * 提示条出现的方式
 */
public enum Effects {
    /**
     * 从布局顶部滑下
     */
    slideOnTop
}
