/*
 * Alias in the util package for the widget.common ListViewForScrollView. Each constructor only
 * forwards its arguments to the matching superclass constructor, so all measuring and drawing
 * comes from the superclass.
 */
package com.rennorex.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里、显示全部条目的 ListView（即 widget.common.ListViewForScrollView）
 */
public class ListViewForScrollView extends com.rennorex.footapp.widget.common.ListViewForScrollView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
