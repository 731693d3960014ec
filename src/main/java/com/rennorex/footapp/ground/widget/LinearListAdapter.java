/*
 * Abstract supplier of rows for LinearLayoutForListView, which calls getCount, getItem and getView
 * for each position when it rebuilds.
 */
package com.rennorex.footapp.ground.widget;

import android.view.View;

import java.util.List;

public abstract class LinearListAdapter {

    private List<? extends Object> items;
    private LinearLayoutForListView.DataObserver observer;

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        // Returns null for every position while items is null.
        return items == null ? null : items.get(position);
    }


    protected abstract View getView(int position);

    public void setObserver(LinearLayoutForListView.DataObserver observer) {
        this.observer = observer;
    }

}
