package com.rennorex.footapp.mine.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/** 将列表项点击转发给 {@link IssueListAdapter}。 */
final class IssueHolderClickListener implements View.OnClickListener {

    private final IssueListAdapter adapter;
    private final CityDetailResponse.DataBean bean;
    /**
     * The holder is captured when the listener is built, so the listener must be rebuilt whenever
     * the holder is bound to another row.
     */
    private final IssueListAdapter.BaseHolder holder;

    private IssueHolderClickListener(
            IssueListAdapter adapter, CityDetailResponse.DataBean bean, IssueListAdapter.BaseHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    public static View.OnClickListener create(
            IssueListAdapter adapter, CityDetailResponse.DataBean bean, IssueListAdapter.BaseHolder holder) {
        return new IssueHolderClickListener(adapter, bean, holder);
    }

    @Override
    public void onClick(View v) {
        // The static handler takes the adapter as an argument; this class keeps no other state.
        IssueListAdapter.handleHolderClick(adapter, bean, holder, v);
    }
}
