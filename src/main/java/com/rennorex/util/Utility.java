/*
 * Sets ListView and GridView heights to the total of their measured item heights, so they show
 * every item inside a scroll container. Call after the adapter and its data are set, and call
 * again whenever the data changes.
 */
package com.rennorex.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 把放在 ScrollView 里的 ListView、GridView 的高度设成全部条目的高度
 */
public class Utility {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height,
            // with no width limit.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items: 3 items of 50 px with a 2 px divider give 150 + 2 * 2 =
        // 154.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // getNumColumns can return AUTO_FIT, which is -1, before layout; the max keeps the step at
        // least 1.
        int columns = Math.max(1, gridView.getNumColumns());
        int totalHeight = 0;
        // Only the first item of each row is measured: with 5 items in 2 columns, items 0, 2 and 4
        // give the row heights.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            // The vertical spacing is added once per row, including after the last row.
            totalHeight += item.getMeasuredHeight() + gridView.getVerticalSpacing();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }
}
