/*
 * Reserves and draws a drawable line after every RecyclerView item: on the right edge for
 * VERTICAL, along the bottom for any other value. getItemOffsets and onDraw both use size(), so
 * the gap and the drawn line stay the same thickness.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线：orientation 是线的方向，LinearLayoutManager.HORIZONTAL(0) 在条目下方画横线
 * （竖排列表），VERTICAL(1) 在条目右侧画竖线（横排列表）；线为给定的 drawable
 */
public class RecycleDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public RecycleDecoration(Context context, int orientation, int drawableId) {
        // If this yields null, size() is 0 and onDraw draws nothing, so the decoration does
        // nothing.
        this.divider = ContextCompat.getDrawable(context, drawableId);
        this.orientation = orientation;
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        // A vertical line's thickness is the drawable's intrinsic width, a horizontal one's its
        // height. Drawables with no intrinsic size report -1 (or 0) and get 1px instead.
        int s = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        return s > 0 ? s : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int count = parent.getChildCount();
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lines run the full height inside the list's padding, not just the child's
            // height.
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts after the child's right margin, so the line sits in the gap reserved by
                // getItemOffsets rather than on top of the margin.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, top, left + size(), bottom);
                divider.draw(c);
            }
        } else {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same for horizontal lines: they start just below the bottom margin. Every child,
                // including the last, gets one.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top, right, top + size());
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The offset matches the drawn thickness, so the line never overlaps the next item.
            outRect.set(0, 0, size(), 0);
        } else {
            outRect.set(0, 0, 0, size());
        }
    }
}
