/*
 * Adapts PublishSpaceDialog's selection callback to OnSpaceMenuClickListener, passing the index
 * unchanged. Unlike the publish menus, show(parent) opens at the top.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.view.View;

/**
 * 球队空间发布菜单（同 PublishSpaceDialog）：0 发言、1 照片
 */
public class SpaceMenuPopup extends PublishSpaceDialog {

    public interface OnSpaceMenuClickListener {
        void onMenuClick(int position);
    }

    public SpaceMenuPopup(Activity activity, final OnSpaceMenuClickListener listener) {
        super(activity, selected -> listener.onMenuClick(selected));
    }

    public void show(View parent) {
        showAtTop(parent);
    }
}
