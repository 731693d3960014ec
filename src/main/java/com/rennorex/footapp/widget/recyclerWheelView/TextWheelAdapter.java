/*
 * Library text-wheel adapter extended with a visible-row count. Once attached, it waits one
 * message-queue turn for the first row to be laid out, then sizes the RecyclerView to that many
 * rows and pads it top and bottom. setVisibleItems must be called before the adapter is attached,
 * because the value is read only in onAttachedToRecyclerView.
 */
package com.rennorex.footapp.widget.recyclerWheelView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的文字行（同 com.rennorex.view.RecyclerWheelView.TextWheelAdapter）。setVisibleItems 让滚轮
 * 高度正好显示这么多行，并在上下留出半个滚轮的空白，使第一行和最后一行也能停在中间
 */
public class TextWheelAdapter extends com.rennorex.view.RecyclerWheelView.TextWheelAdapter {

    private int visibleItems;

    public TextWheelAdapter(Context context) {
        super(context);
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
    }

    public void setTextSize(int unit, float size) {
        // Rounds the size to the nearest whole number before passing it on; e.g. 15.6 becomes 16.
        setTextSize(unit, Math.round(size));
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (visibleItems <= 0) {
            return;
        }
        // Posted so it runs after layout, when row heights are known.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                View first = recyclerView.getChildAt(0);
                // If no row is laid out yet or the row has zero height, sizing is skipped and
                // never retried.
                if (first == null || first.getHeight() == 0) {
                    return;
                }
                int itemHeight = first.getHeight();
                // Integer division: 5 visible rows of 40 px give 2 * 40 = 80 px of padding on each
                // side and a 200 px wheel, so row 0 can stop in the middle slot.
                int space = itemHeight * (visibleItems / 2);
                // With clipping off, rows scrolled into the padding are still drawn instead of
                // leaving blank bands.
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(recyclerView.getPaddingLeft(), space, recyclerView.getPaddingRight(), space);
                ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
                if (lp != null) {
                    lp.height = itemHeight * visibleItems;
                    recyclerView.setLayoutParams(lp);
                }
            }
        });
    }
}
