/*
 * Adapts a plain list to WheelViewAdapter. Each element becomes a centered single-line TextView
 * showing its toString, cut to length characters when length is positive. Row views are reused
 * when the wheel passes back a TextView, and a null list counts as empty.
 */
package com.rennorex.footapp.widget.timepicker;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.view.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * WheelView 的列表数据：每个元素显示为一行文字。length 为一行最多显示的字符数（0 不限）
 */
public class ListWheelAdapter implements WheelViewAdapter {

    private final List<?> items;
    private final int length;
    /**
     * Observers are only held in this list. Registering the same observer twice stores it twice,
     * and unregister removes one copy.
     */
    private final List<DataSetObserver> observers = new ArrayList<>();

    public ListWheelAdapter(List<?> items, int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * Reuses convertView only when it is already a TextView; otherwise it builds a row with the
     * fixed style. As a result, a reused row keeps its style and only its text changes.
     */
    private TextView textView(View convertView, ViewGroup parent) {
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(Color.DKGRAY);
        view.setSingleLine();
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0..count-1 yields null rather than throwing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = textView(convertView, parent);
        Object item = items.get(index);
        // A null element shows as empty text. With length 3, for example, "Monday" shows as "Mon".
        String text = item == null ? "" : item.toString();
        if (length > 0 && text.length() > length) {
            text = text.substring(0, length);
        }
        view.setText(text);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = textView(convertView, parent);
        view.setText("");
        return view;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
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
