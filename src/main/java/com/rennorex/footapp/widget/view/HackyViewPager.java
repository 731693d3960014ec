/*
 * Delegates touch interception to ViewPager but catches IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown from it, logging them instead of letting them propagate.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 拦截触摸事件时捕获异常,防止崩溃
 */

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays false when the superclass throws, so that event is not intercepted and goes on to
        // the child views.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e("HackyViewPager", "hacky viewpager error1");
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("HackyViewPager", "hacky viewpager error2");
        }
        return result;
    }

}
