/*
 * Exposes the library ArrayWheelAdapter in this package, passing context and items straight to it.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;

/**
 * WheelView 的数组数据（同 com.rennorex.view.ArrayWheelAdapter）
 */
public class ArrayWheelAdapter<T> extends com.rennorex.view.ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, items);
    }
}
