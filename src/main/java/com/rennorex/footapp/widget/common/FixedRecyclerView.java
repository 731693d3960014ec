/*
 * RecyclerView whose upward scroll check also reports true when the first child's top sits above
 * the list's top edge.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView (Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Covers upward checks (negative direction) and 0: returns true when super does, or when
        // the first child is partly hidden above.
        if (direction < 1) {
            boolean original = super.canScrollVertically(direction);
            return !original && getChildAt(0) != null
                    && getChildAt(0).getTop() < 0 || original;
        }
        return super.canScrollVertically(direction);
    }
}
