/*
 * Reports each scroll change: the raw offset to OnScrollListener, and to the move listener the
 * direction, the header height and how much of the header still shows, plus a 0–255 value for how
 * far the header has scrolled out. The header is the first child of the content view, or the
 * content itself if it has no children. That value is sent only when it changes.
 */
package com.rennorex.footapp.matchdetails.matchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 头部随滚动渐变的 ScrollView：滚动位置交给 OnScrollListener；头部滚过的程度
 * （0 = 停在顶部，255 = 头部已全部滚出）以及上滑、下滑交给 OnTouchEventMoveListenre
 */
public class PullPushLayout extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public interface OnTouchEventMoveListenre {
        void onSlideUp(int mOriginalHeaderHeight, int mHeaderHeight);

        void onSlideDwon(int mOriginalHeaderHeight, int mHeaderHeight);

        void onSlide(int alpha);
    }

    private OnScrollListener onScrollListener;
    private OnTouchEventMoveListenre onTouchEventMoveListenre;
    /**
     * -1 lies outside 0–255, so the first value computed is always delivered.
     */
    private int lastAlpha = -1;

    public PullPushLayout(Context context) {
        super(context);
    }

    public PullPushLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullPushLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setOnTouchEventMoveListenre(OnTouchEventMoveListenre listener) {
        this.onTouchEventMoveListenre = listener;
    }

    /**
     * 头部高度：内容第一个子 View 的高度
     */
    private int headerHeight() {
        // With no content the header counts as 0 high; a view not yet laid out also reports 0.
        if (getChildCount() == 0) {
            return 0;
        }
        View content = getChildAt(0);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            return ((ViewGroup) content).getChildAt(0).getHeight();
        }
        return content.getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
        if (onTouchEventMoveListenre != null) {
            int header = headerHeight();
            // Visible part of the header, clamped at 0: header 300 and offset 120 give 180; offset
            // 350 gives 0.
            int shown = Math.max(0, header - t);
            // Equal offsets, such as a horizontal-only change, call neither slide method.
            if (t > oldt) {
                onTouchEventMoveListenre.onSlideUp(header, shown);
            } else if (t < oldt) {
                onTouchEventMoveListenre.onSlideDwon(header, shown);
            }
            // Scales the offset linearly over the header height: header 300, offset 120 gives
            // 120*255/300 = 102; any offset of 300 or more gives 255. A zero header jumps straight
            // from 0 to 255 once scrolled.
            int alpha = header <= 0 ? (t > 0 ? 255 : 0) : Math.min(255, Math.max(0, t * 255 / header));
            if (alpha != lastAlpha) {
                lastAlpha = alpha;
                onTouchEventMoveListenre.onSlide(alpha);
            }
        }
    }
}
