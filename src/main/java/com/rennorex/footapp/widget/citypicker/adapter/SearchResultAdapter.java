/*
 * Adapter for city search results, one TextView per CityItem built from CityListAdapter's row
 * style. It keeps its own list, so the caller's list changing after construction or setData is not
 * seen until setData is called again.
 */
package com.rennorex.footapp.widget.citypicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.widget.citypicker.model.CityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果列表，每行一个城市名
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Context context;
    private final List<CityItem> items = new ArrayList<>();

    public SearchResultAdapter(Context context, List<CityItem> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setData(List<CityItem> data) {
        // Replaces the whole result set; null leaves the list empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public CityItem getCityItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView, the only kind this adapter creates.
        TextView view = convertView instanceof TextView ? (TextView) convertView : CityListAdapter.rowView(context);
        view.setText(items.get(position).getName());
        return view;
    }
}
