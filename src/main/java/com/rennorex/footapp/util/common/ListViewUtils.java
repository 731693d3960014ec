/*
 * Sizes a ListView, and optionally a ViewPager, to the full height of its rows so it can sit
 * inside a scrolling parent without scrolling itself. totalHeight measures every adapter row and
 * adds the gaps between rows, plus the list's padding in the footer variant. applyHeight then
 * writes that value into each view's layout params.
 */
package com.rennorex.footapp.util.common;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 让嵌在滚动布局里的 ListView 显示全部条目：按条目高度之和设置高度
 */
public class ListViewUtils {

    /**
     * 所有条目（含分隔线）的高度之和；没有适配器时为 0
     */
    private static int totalHeight(ListView listView, boolean withFooter) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // Each row is measured at most as wide as the list, or as DensityUtil's screen width
        // before the list has been laid out, with unlimited height, so it reports its natural
        // height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth() > 0 ? listView.getWidth() : DensityUtil.screenWidth,
                View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView asks the adapter for a fresh row at every position instead of
            // reusing one.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // n rows have n - 1 gaps: for example, 3 rows of 100px with a 2px divider give 300 + 2 * 2
        // = 304.
        if (adapter.getCount() > 1) {
            height += listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        if (withFooter) {
            // 有页脚时 getAdapter() 是包装过的适配器，条目里已经含页脚；这里再算上内边距
            height += listView.getPaddingTop() + listView.getPaddingBottom();
        }
        return height;
    }

    private static void applyHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has not been attached may have no layout params; new ones use MATCH_PARENT
        // width with the computed height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * 条目之间有分隔线的列表
     */
    public static void setListViewHeightWithDividers(ListView listView) {
        applyHeight(listView, totalHeight(listView, false));
    }

    /**
     * 带页脚（加载更多等）的列表：适配器的条目里已包含页脚，另外算上内边距
     */
    public static void setListViewHeightWithFooter(ListView listView) {
        applyHeight(listView, totalHeight(listView, true));
    }

    /**
     * 列表放在 ViewPager 的页面里：列表和 ViewPager 都设成列表全部条目的高度
     */
    public static void setListViewHeightForPager(ListView listView, ViewPager viewPager) {
        int height = totalHeight(listView, false);
        applyHeight(listView, height);
        if (viewPager != null) {
            // The pager gets the same height as the list so the page holding the list is not
            // clipped.
            applyHeight(viewPager, height);
        }
    }
}
