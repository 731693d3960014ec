/*
 * Alias of the widget.view ToggleButton. It adds setToggleOn and setToggleOff as synonyms for
 * setOn and setOff, and a listener interface that extends the superclass's listener.
 */
package com.rennorex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 开关按钮（即 widget.view.ToggleButton），切换时回调 OnToggleChanged.onToggle
 */
public class ToggleButton extends com.rennorex.footapp.widget.view.ToggleButton {

    public interface OnToggleChanged extends OnToggleChangedListener {
        @Override
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToggleOn() {
        setOn();
    }

    public void setToggleOff() {
        setOff();
    }
}
