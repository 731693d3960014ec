/*
 * Adapts the widget.view ToggleButton to a boolean state setter and to a listener with separate
 * open and close callbacks.
 */
package com.rennorex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滑动开关（即 widget.view.ToggleButton）：打开、关闭时分别回调 SlideListener.open / close；
 * setSlideable(false) 时不能拨动
 */
public class SlideSwitch extends com.rennorex.footapp.widget.view.ToggleButton {

    public interface SlideListener {
        void open();

        void close();
    }

    public SlideSwitch(Context context) {
        super(context);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(boolean open) {
        if (open) {
            setOn();
        } else {
            setOff();
        }
    }

    public void setSlideable(boolean slideable) {
        // Both flags change together, so passing true restores clicks as well.
        setEnabled(slideable);
        setClickable(slideable);
    }

    public void setSlideListener(final SlideListener listener) {
        // Each call replaces the previous toggle listener; listener must not be null, because it
        // is called without a check.
        setOnToggleChanged(new OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    listener.open();
                } else {
                    listener.close();
                }
            }
        });
    }
}
