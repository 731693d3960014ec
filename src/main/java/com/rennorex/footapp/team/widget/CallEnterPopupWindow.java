/*
 * SharePopup whose select callback is re-exposed as OnPlatformClickListener. Each call to
 * setOnPlatformClickListener installs a lambda that forwards the chosen type to the listener
 * given.
 */
package com.rennorex.footapp.team.widget;

import android.app.Activity;

/**
 * 召集入场的分享窗口（同 SharePopup）：0 微信、1 朋友圈、2 QQ、3 QQ 空间、4 微博
 */
public class CallEnterPopupWindow extends SharePopup {

    public interface OnPlatformClickListener {
        void onPlatformClick(int type);
    }

    public CallEnterPopupWindow(Activity activity) {
        super(activity);
    }

    public void setOnPlatformClickListener(final OnPlatformClickListener listener) {
        setCallSelectListener(type -> listener.onPlatformClick(type));
    }
}
