/*
 * Horizontal LinearLayoutManager that spaces items with an item decoration and pads the
 * RecyclerView so the first and last items can reach its center. After every layout and scroll it
 * rescales the children so the one nearest the center is largest. The RecyclerView captured on
 * attach is needed for the padding step, which is skipped until attach has happened.
 */
package com.rennorex.footapp.widget.customlayoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向居中滚动的列表：条目间隔 itemSpace 像素（可为负，条目重叠），首尾条目也能滚到正中；
 * 开启缩放时越靠近中间的条目越大。scrollToPosition 把该条目放到正中
 */
public class ScrollZoomLayoutManager extends LinearLayoutManager {

    private static final float MAX_SCALE = 1.2f;

    private final int itemSpace;
    private boolean zoomEnabled = true;
    private RecyclerView recyclerView;
    /**
     * Adds itemSpace to the left of every item except adapter position 0; a negative value makes
     * neighbours overlap.
     */
    private final RecyclerView.ItemDecoration spaceDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.left = itemSpace;
            }
        }
    };

    public ScrollZoomLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL, false);
        this.itemSpace = itemSpace;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.setClipToPadding(false);
        // Removing before adding stops a repeated attach from stacking the decoration twice.
        view.removeItemDecoration(spaceDecoration);
        view.addItemDecoration(spaceDecoration);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (recyclerView != null && getChildCount() > 0 && getWidth() > 0) {
            // Half the free width on each side centers an item; for example, width 1080 and a
            // first child 480 wide gives a pad of 300. The padding is posted to run after this
            // layout pass, and the next layout then finds matching padding and posts nothing.
            int pad = Math.max(0, (getWidth() - getDecoratedMeasuredWidth(getChildAt(0))) / 2);
            if (recyclerView.getPaddingLeft() != pad || recyclerView.getPaddingRight() != pad) {
                final int p = pad;
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setPadding(p, recyclerView.getPaddingTop(), p, recyclerView.getPaddingBottom());
                    }
                });
            }
        }
        applyZoom();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyZoom();
        return scrolled;
    }

    @Override
    public void scrollToPosition(int position) {
        // Offset 0 puts the item's left edge at the padded start, which centers it when items
        // share the first child's width.
        scrollToPositionWithOffset(position, 0);
    }

    private void applyZoom() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float scale = 1f;
            if (zoomEnabled && child.getWidth() > 0) {
                float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
                // Scale falls linearly from MAX_SCALE at the center to 1 once the child is one own
                // width away. For example, a child 200 wide and 100 px off center gives ratio 0.5
                // and scale 1.1.
                float ratio = Math.min(1f, Math.abs(childCenter - center) / child.getWidth());
                scale = MAX_SCALE - (MAX_SCALE - 1f) * ratio;
            }
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
