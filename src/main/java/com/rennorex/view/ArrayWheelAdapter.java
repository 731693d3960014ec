/*
 * Gives WheelView its rows from an array, showing each element as a centered single-line TextView.
 * A TextView passed in as convertView is reused; otherwise a new one is built. Observers are only
 * kept in a list; nothing in this class notifies them.
 */
package com.rennorex.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * WheelView 的数组数据：每个元素显示为一行文字（元素的 toString）
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside the array returns null instead of a view; when items is null, every
        // index is outside.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A convertView that is not a TextView is ignored and a new view is created.
        TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
        T item = items[index];
        // Null elements are shown as empty text.
        view.setText(item == null ? "" : item.toString());
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Blank rows use the same TextView style, so their height matches a real row of one line.
        TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
        view.setText("");
        return view;
    }

    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(Color.DKGRAY);
        view.setSingleLine();
        // The padding is 8 dp converted to pixels and truncated, e.g. 12 px at density 1.5.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
