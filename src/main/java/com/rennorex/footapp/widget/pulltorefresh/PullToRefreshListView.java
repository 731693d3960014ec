/*
 * Supplies a ListView as the refreshable child of PullToRefreshBase and tells the base when the
 * list sits at its top or bottom edge, which is what lets a header or footer pull start. The
 * adapter and item-click setters forward to the inner list. e and f forward to isRefreshing and
 * onRefreshComplete.
 */
package com.rennorex.footapp.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView（刷新逻辑见 PullToRefreshBase）
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // Gives the inner list the platform list id, so lookups by android.R.id.list find it.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // An absent or empty adapter, or no laid-out rows, counts as ready, so an empty list can
        // be pulled either way.
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        // Ready only when adapter row 0 is the first child and its top is not above the top
        // padding; e.g. a first row scrolled 5 px under the padding fails.
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Ready when the last adapter row is visible and its bottom fits above the bottom padding.
        // E.g. count 20, last visible 19, and last child bottom 600 in a 600-high list with no
        // padding: ready.
        return list.getLastVisiblePosition() >= list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * 是否正在刷新（同 isRefreshing）
     */
    public boolean e() {
        return isRefreshing();
    }

    /**
     * 结束刷新（同 onRefreshComplete）
     */
    public void f() {
        onRefreshComplete();
    }
}
