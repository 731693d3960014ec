/*
 * Extends the widget.common ListViewForScrollView with forwarding constructors and one boolean
 * field that callers can set through setBottomFlag.
 */
package com.rennorex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rennorex.footapp.widget.common.ListViewForScrollView;

/**
 * 放在 ScrollView 里显示全部条目的 ListView；外层页面滚到底时由 setBottomFlag 记下
 */
public class MyListView extends ListViewForScrollView {

    private boolean bottomFlag;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomFlag(boolean bottomFlag) {
        this.bottomFlag = bottomFlag;
    }
}
