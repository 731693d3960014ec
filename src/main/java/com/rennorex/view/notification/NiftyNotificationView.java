/*
 * Holds one Notice2 made in build() and only forwards show() to it, so each call to build gives a
 * separate notice.
 */
package com.rennorex.view.notification;

import android.app.Activity;

import com.rennorex.footapp.widget.notification.Notice2;

/**
 * 页面顶部的提示条（即 widget.notification.Notice2）：加到 viewGroupId 指定的布局最上面，滑入后停留一会儿再收起
 */
public class NiftyNotificationView {

    private final Notice2 notice;

    private NiftyNotificationView(Notice2 notice) {
        this.notice = notice;
    }

    public static NiftyNotificationView build(Activity activity, CharSequence msg, Effects effect, int viewGroupId) {
        // Converts the effect by its constant name, so every constant here needs a same-named one
        // in the widget's Effects; otherwise valueOf throws IllegalArgumentException.
        return new NiftyNotificationView(Notice2.make(activity, msg,
                com.rennorex.footapp.widget.notification.Effects.valueOf(effect.name()), viewGroupId));
    }

    public void show() {
        notice.show();
    }
}
