/*
 * Abstract source of items and item views for LinearLayoutDiverForListView, which calls getCount,
 * getItem and getView for each position when it fills itself.
 */
package com.rennorex.footapp.ground.widget;

import android.view.View;

import java.util.List;

/**
 * 带分隔条的LinearLayout列表的适配器
 *
 */

public abstract class LinearDividerAdapter {
    private List<? extends Object> items;
    private LinearLayoutDiverForListView.DataObserver observer;

    public int getCount() {
        // Null items count as an empty list.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }


    protected abstract View getView(int position);

    public void setObserver(LinearLayoutDiverForListView.DataObserver observer) {
        this.observer = observer;
    }
}
