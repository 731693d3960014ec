/*
 * Adapts PublishMatchDialog's selection callback to OnTypeSelectedListener by passing the selected
 * index through unchanged. show(parent) forwards to showAtBottom.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.view.View;

/**
 * 选择发布类型（同 PublishMatchDialog）：0 比赛、1 训练、2 活动
 */
public class PublishTypePopup extends PublishMatchDialog {

    public interface OnTypeSelectedListener {
        void onTypeSelected(int type);
    }

    public PublishTypePopup(Activity activity, final OnTypeSelectedListener listener) {
        // The lambda captures listener and reads it only when a type is chosen.
        super(activity, selected -> listener.onTypeSelected(selected));
    }

    public void show(View parent) {
        showAtBottom(parent);
    }
}
