/*
 * Subclass of the library wheel that only adds OnSelectListener. Its default onSelectChanged
 * forwards the position to onSelect, so implementers write only onSelect.
 */
package com.rennorex.footapp.widget.recyclerWheelView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RecyclerView 做的滚轮（同 com.rennorex.view.RecyclerWheelView.RecycleWheelView）：停下时居中的一项为选中项
 */
public class RecycleWheelView extends com.rennorex.view.RecyclerWheelView.RecycleWheelView {

    public interface OnSelectListener extends OnSelectItemListener {
        void onSelect(int position);

        @Override
        default void onSelectChanged(int position) {
            onSelect(position);
        }
    }

    public RecycleWheelView(Context context) {
        super(context);
    }

    public RecycleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
