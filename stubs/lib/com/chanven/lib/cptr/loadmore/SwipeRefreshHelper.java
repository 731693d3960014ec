// Stand-in for chanven cptr's com.chanven.lib.cptr.loadmore.SwipeRefreshHelper: drives a support
// SwipeRefreshLayout (its pull calls OnSwipeRefreshListener.onfresh; autoRefresh shows the spinner and
// calls it too) and adds load-more to the layout's list (see LoadMoreHelper).
package com.chanven.lib.cptr.loadmore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

public class SwipeRefreshHelper {

    public interface OnSwipeRefreshListener {
        void onfresh();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final LoadMoreHelper loadMoreHelper = new LoadMoreHelper();
    private OnSwipeRefreshListener onSwipeRefreshListener;

    public SwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onSwipeRefreshListener != null) {
                    onSwipeRefreshListener.onfresh();
                }
            }
        });
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        this.onSwipeRefreshListener = listener;
    }

    public void autoRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        if (onSwipeRefreshListener != null) {
            onSwipeRefreshListener.onfresh();
        }
    }

    public void refreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreHelper.setLoadMoreEnable(contentView(), enable);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreHelper.setOnLoadMoreListener(listener);
    }

    public void loadMoreComplete(boolean hasMore) {
        loadMoreHelper.loadMoreComplete(hasMore);
    }

    /**
     * Skipping ImageView children passes over SwipeRefreshLayout's own spinner, which is an
     * ImageView. Content that is itself an ImageView is skipped too.
     */
    private View contentView() {
        for (int i = 0; i < swipeRefreshLayout.getChildCount(); i++) {
            View child = swipeRefreshLayout.getChildAt(i);
            if (!(child instanceof android.widget.ImageView)) {
                return child;
            }
        }
        return null;
    }
}
