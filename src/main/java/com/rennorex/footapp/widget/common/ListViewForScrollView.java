/*
 * Forwards its constructors to NoScrollListView and adds nothing. Its measurement, which shows
 * every item inside a ScrollView, is the one defined there.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里的 ListView，显示全部条目（测量见 NoScrollListView）
 */
public class ListViewForScrollView extends NoScrollListView {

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
