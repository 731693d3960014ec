/*
 * Alias that forwards both constructors to the widget.view HackyViewPager and adds no behavior of
 * its own.
 */
package com.rennorex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 看大图用的 ViewPager（即 widget.view.HackyViewPager）
 */
public class HackyViewPager extends com.rennorex.footapp.widget.view.HackyViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
