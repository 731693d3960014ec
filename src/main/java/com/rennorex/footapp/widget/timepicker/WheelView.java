/*
 * Adds optional wrap-around to the library wheel. The adapter's item count is stored at setAdapter
 * time and used to wrap indexes in setCurrentItem.
 */
package com.rennorex.footapp.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import com.rennorex.view.WheelViewAdapter;

/**
 * 滚轮选择器（同 com.rennorex.view.WheelView）。循环时滚过最后一项回到第一项，反之亦然
 */
public class WheelView extends com.rennorex.view.WheelView {

    private boolean cyclic;
    private int count;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelViewAdapter adapter) {
        count = adapter == null ? 0 : adapter.getItemsCount();
        setViewAdapter(adapter);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    @Override
    public void setCurrentItem(int index) {
        if (cyclic && count > 0) {
            // Wraps out-of-range indexes into 0..count-1. With 12 items, for example, -1 becomes
            // 11 and 12 becomes 0.
            index = ((index % count) + count) % count;
        }
        super.setCurrentItem(index);
    }
}
