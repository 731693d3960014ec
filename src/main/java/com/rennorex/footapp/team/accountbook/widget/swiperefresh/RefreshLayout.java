/*
 * A SwipeRefreshLayout that also loads more when the user pulls up at the end of its list. The
 * first ListView child is found on first need and cached. dispatchTouchEvent records the raw Y at
 * press and at release. On release, canLoad decides whether setLoading(true) adds the footer and
 * onLoad runs. The caller must call setLoading(false) when loading ends, to remove the footer and
 * allow the next load. canChildScrollUp is overridden so a pull down starts a refresh only when
 * the list is at its top.
 */
package com.rennorex.footapp.team.accountbook.widget.swiperefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新，上拉加载更多：列表已到最后一条时再向上拉，通知 OnLoadListener；加载中列表底部显示"正在加载…"。
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private final int touchSlop;
    private ListView listView;
    private OnLoadListener onLoadListener;
    /**
     * While true, canLoad refuses any further load.
     */
    private boolean loading = false;
    private TextView footerView;
    private float downY;
    private float lastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        // The flag is set even when no ListView child exists yet; only the footer handling is
        // skipped.
        ListView list = findListView();
        this.loading = loading;
        if (list == null) {
            return;
        }
        if (loading) {
            if (footerView == null) {
                footerView = new TextView(getContext());
                footerView.setGravity(Gravity.CENTER);
                footerView.setPadding(0, 20, 0, 20);
                footerView.setText("正在加载…");
            }
            // Adds the footer only when the list has no footer at all, so any other footer blocks
            // it. It is added as not selectable.
            if (list.getFooterViewsCount() == 0) {
                list.addFooterView(footerView, null, false);
            }
        } else if (footerView != null) {
            list.removeFooterView(footerView);
            // Clears the stored gesture so a stale pull is not seen as a new one.
            downY = 0;
            lastY = 0;
        }
    }

    private ListView findListView() {
        if (listView == null) {
            // Takes the first ListView child and never searches again once one is found.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    listView = (ListView) child;
                    break;
                }
            }
        }
        return listView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used, so list scrolling during the gesture does not shift the
                // measured distance.
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastY = event.getRawY();
                // Checked before the event reaches the children, so the load starts on the same
                // release.
                if (canLoad()) {
                    setLoading(true);
                    onLoadListener.onLoad();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 向上拉过一段距离、列表最后一条已露出、当前不在加载也不在刷新时才加载。
     */
    private boolean canLoad() {
        ListView list = findListView();
        if (onLoadListener == null || loading || isRefreshing() || list == null || list.getAdapter() == null) {
            return false;
        }
        // Example: press at 900, release at 850, slop 24 gives 50 > 24, so it counts as a pull up.
        boolean pulledUp = downY - lastY > touchSlop;
        boolean atBottom = list.getCount() > 0 && list.getLastVisiblePosition() == list.getAdapter().getCount() - 1;
        return pulledUp && atBottom;
    }

    /**
     * 列表可以继续向上滚动时不触发下拉刷新。
     */
    @Override
    public boolean canChildScrollUp() {
        ListView list = findListView();
        if (list != null) {
            // True when a row is hidden above or the first row's top is above the padding. An
            // empty list returns false, so the refresh can start.
            return list.getChildCount() > 0
                    && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < list.getPaddingTop());
        }
        return super.canChildScrollUp();
    }

}
