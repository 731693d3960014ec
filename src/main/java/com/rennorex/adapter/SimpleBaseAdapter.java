/*
 * Base adapter for lists with one row layout. getView inflates getItemResourceId() for each new
 * row and stores a ViewHolder as that row's tag. It then passes the row and the holder to
 * getItemView, which the subclass fills. The ViewHolder caches child views by id, so rebinding a
 * recycled row does not search its view tree again for ids already found.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一条目布局的列表适配器：子类给出条目布局（getItemResourceId）并在 getItemView 里填数据；
 * 条目里的子视图由 ViewHolder 按 id 查找并缓存
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> mDataList;

    /**
     * data 为 null 时用空列表
     */
    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        // From here on mDataList is non-null. Subclasses that reassign this protected field must
        // keep it non-null, because getCount reads it unchecked.
        this.mDataList = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemResourceId(), parent, false);
            holder = new ViewHolder(convertView);
            // The else branch gets the holder back from this tag. Any other code that replaces the
            // row's tag makes the cast below throw ClassCastException.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public abstract int getItemResourceId();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public class ViewHolder {

        /**
         * The cache is keyed by view id in a SparseArray, which avoids boxing int keys.
         */
        private final SparseArray<View> views = new SparseArray<View>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            // An id that is not in the layout gives null. SparseArray.get returns null for a
            // stored null as well, so that id is searched again on every call.
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked, so asking for the wrong view type fails with
            // ClassCastException where the caller assigns the result.
            return (V) view;
        }
    }
}
