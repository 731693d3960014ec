/*
 * Scroll listener for a horizontal RecyclerView. Each scroll delta goes to an optional offset
 * listener. When scrolling goes idle, the listener finds the child whose midpoint is nearest the
 * list's midpoint and, if auto-center is on, smooth-scrolls it into the exact center. It then
 * reports that child's adapter position, but only when it differs from the last one reported.
 */
package com.rennorex.footapp.widget.customlayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的滚动监听：滚动时把每次的位移交给 OnScrollOffsetListener；停下后（开启自动居中时）把最靠近中间的
 * 条目滚到正中，居中条目变了就回调 OnCenterItemChangedListener
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    public interface OnCenterItemChangedListener {
        void onCenterItemChanged(int position);
    }

    public interface OnScrollOffsetListener {
        void onScrollOffset(int dx, int dy);
    }

    private boolean autoCenterEnabled;
    /**
     * Last reported center position; it starts at NO_POSITION so that the first idle pass with a
     * valid position reports it.
     */
    private int centerPosition = RecyclerView.NO_POSITION;
    private OnCenterItemChangedListener onCenterItemChangedListener;
    private OnScrollOffsetListener onScrollOffsetListener;

    public void setAutoCenterEnabled(boolean autoCenterEnabled) {
        this.autoCenterEnabled = autoCenterEnabled;
    }

    public void setOnCenterItemChangedListener(OnCenterItemChangedListener listener) {
        this.onCenterItemChangedListener = listener;
    }

    public void setOnScrollOffsetListener(OnScrollOffsetListener listener) {
        this.onScrollOffsetListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (onScrollOffsetListener != null) {
            onScrollOffsetListener.onScrollOffset(dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int center = recyclerView.getWidth() / 2;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Signed offset of the child's midpoint from the list's midpoint. For example, list
            // width 1000 and child spanning 600–800 gives 700 − 500 = 200, so smoothScrollBy(200)
            // moves it left into the center.
            int distance = (child.getLeft() + child.getRight()) / 2 - center;
            if (Math.abs(distance) < Math.abs(nearestDistance)) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        if (nearest == null) {
            return;
        }
        // The smooth scroll ends in another idle state, which runs this method again. The distance
        // is then zero, so no further scroll is started and the unchanged position is not reported
        // a second time.
        if (autoCenterEnabled && nearestDistance != 0) {
            recyclerView.smoothScrollBy(nearestDistance, 0);
        }
        int position = recyclerView.getChildAdapterPosition(nearest);
        if (position != RecyclerView.NO_POSITION && position != centerPosition) {
            centerPosition = position;
            if (onCenterItemChangedListener != null) {
                onCenterItemChangedListener.onCenterItemChanged(position);
            }
        }
    }
}
