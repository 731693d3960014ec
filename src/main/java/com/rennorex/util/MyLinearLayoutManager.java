package com.rennorex.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 纵向列表布局，放在可滚动的页面里时按全部条目的高度测量（RecyclerView 的自动测量）
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
