/*
 * Share menu built on SharePopupWindow, whose constructor needs the select listener up front. A
 * Forwarder is passed in at construction and kept, so a menu listener can be set or replaced
 * later. Picks made while no listener is set are dropped.
 */
package com.rennorex.footapp.team.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.popup.SharePopupWindow;

/**
 * 比赛分享菜单（同 SharePopupWindow）：0 微信、1 朋友圈、2 QQ、3 QQ 空间、4 微博
 */
public class MatchMenuPopup extends SharePopupWindow {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int type);
    }

    private static final class Forwarder implements OnShareSelectListener {
        private OnMenuItemClickListener listener;

        @Override
        public void onShareSelected(int type) {
            if (listener != null) {
                listener.onMenuItemClick(type);
            }
        }
    }

    private final Forwarder forwarder;

    public MatchMenuPopup(Activity activity) {
        // The Forwarder is created in this delegating constructor because an instance field cannot
        // be built before super runs. Passing it as an argument lets super and the field share one
        // object.
        this(activity, new Forwarder());
    }

    private MatchMenuPopup(Activity activity, Forwarder forwarder) {
        super(activity, forwarder);
        this.forwarder = forwarder;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        // This swaps the target inside the already-registered Forwarder rather than registering
        // anything new with the base class.
        forwarder.listener = listener;
    }

    public void setTitle(String title) {
        ((TextView) getContentView().findViewById(R.id.share_title)).setText(title);
    }

    public void show(View parent) {
        showDimmed(parent);
    }
}
