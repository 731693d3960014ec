/*
 * Forwards every scroll change of this ScrollView, with the new and old positions, to one optional
 * listener. ScrollListener is a convenience sub-interface whose default method routes the same
 * call to onScrollChanged.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 报告滚动位置的 ScrollView：每次滚动把新旧位置交给监听者（标题栏渐变等）
 */
public class ScrollviewChildRect extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(ScrollviewChildRect view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Implementers need only onScrollChanged. The inherited onScrollChange is filled in by the
     * default method below, which needs Java 8 default-method support.
     */
    public interface ScrollListener extends OnScrollChangeListener {
        void onScrollChanged(ScrollviewChildRect scrollView, int x, int y, int oldx, int oldy);

        @Override
        default void onScrollChange(ScrollviewChildRect view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    private OnScrollChangeListener scrollViewListener;

    public ScrollviewChildRect(Context context) {
        super(context);
    }

    public ScrollviewChildRect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollviewChildRect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(OnScrollChangeListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Called after ScrollView has updated, so the listener sees the final scroll values.
            scrollViewListener.onScrollChange(this, x, y, oldx, oldy);
        }
    }
}
