/*
 * Subclasses add only getView. getItemId returns the position itself, so an item's id changes
 * whenever the items before it shift.
 */
package com.rennorex.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：条目数和条目取自构造时传入的列表，子类只写 getView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context mActivity;
    protected List<T> mList;

    public MyBaseAdapter(Context context, List<T> list) {
        this.mActivity = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, but getItem reads mList without a check.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
