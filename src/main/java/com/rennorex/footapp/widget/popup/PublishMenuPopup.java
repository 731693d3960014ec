/*
 * Adapts PublishMatchDialog's selection callback to OnPublishMenuClickListener by passing the
 * selected index through unchanged. show(parent) forwards to showAtBottom.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.view.View;

/**
 * 发布菜单（同 PublishMatchDialog）：0 比赛、1 训练、2 活动
 */
public class PublishMenuPopup extends PublishMatchDialog {

    public interface OnPublishMenuClickListener {
        void onMenuClick(int position);
    }

    public PublishMenuPopup(Activity activity, final OnPublishMenuClickListener listener) {
        // The lambda captures listener and reads it only when a choice is made.
        super(activity, selected -> listener.onMenuClick(selected));
    }

    public void show(View parent) {
        showAtBottom(parent);
    }
}
