package com.rennorex.footapp.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 滚动TextView（不需手动开启，默认随系统一直滚动）
 */
public class RollTextView extends TextView {

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {// 一定要设置isFocused这个属性为true，才会有效果。
        return rolling;
    }

    public boolean rolling = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasRolling = rolling;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 触摸时，停滚
                rolling = false;
                break;

            case MotionEvent.ACTION_MOVE:// 移动时，继续滚
                rolling = true;
                break;

            case MotionEvent.ACTION_UP:// 抬起时，继续滚
                rolling = true;
                break;
        }
        // The marquee stops drawing frames once isFocused() reads false and does not go on by itself:
        // when rolling comes back on, it is stopped and started anew (from the text's start).
        if (rolling && !wasRolling) {
            onWindowFocusChanged(false);
            onWindowFocusChanged(hasWindowFocus());
        }
        // Every event is consumed, so this view keeps the whole gesture and TextView's own touch
        // handling never runs.
        return true;
    }
}
