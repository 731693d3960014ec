/*
 * Entry effects for Notice2; slideOnTop is the one it animates in.
 */
package com.rennorex.footapp.widget.notification;

/**
 * 提示条的出现方式：slideOnTop 从顶部滑入、停留后滑出
 */
public enum Effects {
    slideOnTop
}
