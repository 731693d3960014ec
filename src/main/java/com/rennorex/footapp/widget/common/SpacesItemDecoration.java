/*
 * Puts a space-pixel gap before every item except the first, on the left for horizontally
 * scrolling layouts and on top otherwise.
 */
package com.rennorex.footapp.widget.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目之间留 space 像素的间隔（第一个条目之前不留）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and NO_POSITION (-1) both fail this test, so neither gets a gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            // A missing layout manager is treated as vertical.
            if (lm != null && lm.canScrollHorizontally()) {
                outRect.left = space;
            } else {
                outRect.top = space;
            }
        }
    }
}
