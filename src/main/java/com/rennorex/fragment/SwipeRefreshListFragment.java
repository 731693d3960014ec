/*
 * Abstract base that puts the list of ListFragment inside a SwipeRefreshLayout and routes each
 * pull-to-refresh to doRefresh. onRefresh turns the spinner on, and nothing here turns it off
 * again, so subclasses end a load through setRefreshing(false).
 */
package com.rennorex.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.footapp.R;

/**
 * 封装的下拉刷新 fragment
 * @param <T> 适配器类型
 */
public abstract class SwipeRefreshListFragment<T extends RecyclerView.Adapter> extends ListFragment<T>
        implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return inflater.inflate(R.layout.swipe_refresh_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's root may itself be the SwipeRefreshLayout. Otherwise the layout is looked
        // up by the swipe_refresh_layout id.
        if (!(view instanceof SwipeRefreshLayout)) {
            mSwipeRefreshLayout = (SwipeRefreshLayout) (view.findViewById(R.id.swipe_refresh_layout));
        } else {
            mSwipeRefreshLayout = (SwipeRefreshLayout) view;
        }
        // Without the layout, view creation fails with IllegalStateException rather than failing
        // later in onRefresh.
        if (mSwipeRefreshLayout == null) {
            throw new IllegalStateException("can not find a recycler view with id "
                    + "android.R.id.list");
        } else {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onRefresh() {
        // A disabled layout gets its spinner switched off, and no refresh runs.
        if (mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setRefreshing(true);
            doRefresh();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * This and getSwipeRefreshLayout only work after onViewCreated, because the field is null
     * until then.
     */
    protected void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * 子类实现刷新行为
     */
    protected abstract void doRefresh();
}
