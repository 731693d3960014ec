/*
 * Subclass of the platform NumberPicker that only forwards both constructors and adds no behavior.
 */
package com.rennorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 数字滚轮（比赛事件的分钟数等），即系统的 NumberPicker
 */
public class BaseNumberPicker extends NumberPicker {

    public BaseNumberPicker(Context context) {
        super(context);
    }

    public BaseNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
