package com.rennorex.footapp.mine.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/** 将列表项点击转发给 {@link IssueListAdapter}。 */
final class IssueSingleIndexClickListener implements View.OnClickListener {

    private final IssueListAdapter adapter;
    /**
     * A single flat index, fixed when the listener is built. Stale if rows move without rebinding.
     */
    private final int index;
    private final CityDetailResponse.DataBean bean;

    private IssueSingleIndexClickListener(
            IssueListAdapter adapter, int index, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.index = index;
        this.bean = bean;
    }

    public static View.OnClickListener create(
            IssueListAdapter adapter, int index, CityDetailResponse.DataBean bean) {
        return new IssueSingleIndexClickListener(adapter, index, bean);
    }

    @Override
    public void onClick(View v) {
        // Forwards the captured index and bean unchanged.
        IssueListAdapter.handleSingleIndexClick(adapter, index, bean, v);
    }
}
