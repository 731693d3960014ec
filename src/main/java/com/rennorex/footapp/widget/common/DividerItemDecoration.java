/*
 * RecyclerView decoration that draws the theme's list divider below each visible child, across the
 * list's padded width.
 */
package com.rennorex.footapp.widget.common;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {


    private static final int[] attrs = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider is read from the theme once, on the first draw, and reused afterwards.
        if (divider == null) {
            TypedArray a = parent.getContext().obtainStyledAttributes(attrs);
            divider = a.getDrawable(0);
            a.recycle();
        }
        // Left and right edges leave out the RecyclerView's horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts the divider below the child's bottom margin; its height is the drawable's
            // intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
