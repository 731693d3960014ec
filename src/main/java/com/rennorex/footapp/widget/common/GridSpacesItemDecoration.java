/*
 * Puts a gap to the right of and below every RecyclerView item and fills those gaps with one solid
 * colour. getItemOffsets reserves the space and onDraw paints it under the children, using the
 * same two sizes.
 */
package com.rennorex.footapp.widget.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个格子右侧留 horizontalSpace、下方留 verticalSpace 像素，并用 color 画出这些缝隙
 */
public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final Paint paint = new Paint();

    public GridSpacesItemDecoration(int horizontalSpace, int verticalSpace, int color) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No left or top offset is given, so the first column has no gap on its left and the first
        // row has none above it. Each cell carries its own right and bottom gaps instead.
        outRect.set(0, 0, horizontalSpace, verticalSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // Right-hand strip, stretched down by verticalSpace so the corner where the right and
            // bottom gaps meet is also filled.
            c.drawRect(right, top, right + horizontalSpace, bottom + verticalSpace, paint);
            // Bottom strip covers only the child's own width; the corner beyond it was already
            // painted by the right strip.
            c.drawRect(left, bottom, right, bottom + verticalSpace, paint);
        }
    }
}
