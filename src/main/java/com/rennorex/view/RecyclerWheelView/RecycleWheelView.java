/*
 * Vertical RecyclerView that uses a LinearSnapHelper to settle a row at the center. Once scrolling
 * stops, it reports that row's adapter position to the listener, but only when it differs from the
 * position reported last.
 */
package com.rennorex.view.RecyclerWheelView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 纵向滚轮：滚动停下时把最靠近中线的一行对齐到中间，并把它的位置告诉 OnSelectItemListener
 */
public class RecycleWheelView extends RecyclerView {

    public interface OnSelectItemListener {
        void onSelectChanged(int position);
    }

    private final LinearLayoutManager mLayoutManager;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private OnSelectItemListener mSelectListener;
    /**
     * -1 means nothing has been reported yet, so the first settled row is reported even when it is
     * position 0.
     */
    private int mSelected = -1;

    public RecycleWheelView(Context context) {
        this(context, null);
    }

    public RecycleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept in a field because findSnapView needs this same manager instance.
        mLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(mLayoutManager);
        mSnapHelper.attachToRecyclerView(this);
    }

    public void setOnSelectListener(OnSelectItemListener listener) {
        mSelectListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checked only at IDLE, so positions passed during a drag or a fling are never reported.
        if (state == SCROLL_STATE_IDLE) {
            View center = mSnapHelper.findSnapView(mLayoutManager);
            if (center != null) {
                int position = getChildAdapterPosition(center);
                // An equal position is skipped, so returning to the same row reports nothing, and
                // a listener set later will not hear the current row until the selection changes.
                if (position != NO_POSITION && position != mSelected) {
                    mSelected = position;
                    if (mSelectListener != null) {
                        mSelectListener.onSelectChanged(position);
                    }
                }
            }
        }
    }
}
