/*
 * Turns height changes of this LinearLayout into keyboard-state codes for the single listener set
 * through setOnkbdStateListener; without a listener, size changes are ignored.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 检测软键盘弹出/收起的布局：高度变小时报告 -3（键盘弹出），变大时报告 -2（键盘收起），首次布局报告 -1
 */
public class ResizeLayout extends LinearLayout {

    public interface KeyboardStateListener {
        void onStateChanged(int state);
    }

    private static final int KEYBOARD_STATE_INIT = -1;
    private static final int KEYBOARD_STATE_HIDE = -2;
    private static final int KEYBOARD_STATE_SHOW = -3;

    private KeyboardStateListener listener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null) {
            return;
        }
        // A height of 0 means the first layout, and this test must come first: going from 0 to any
        // positive height would otherwise pass h > oldh and be reported as a hide.
        if (oldh == 0) {
            listener.onStateChanged(KEYBOARD_STATE_INIT);
        } else if (h < oldh) {
            listener.onStateChanged(KEYBOARD_STATE_SHOW);
        } else if (h > oldh) {
            listener.onStateChanged(KEYBOARD_STATE_HIDE);
        }
    }
}
