package com.rennorex.footapp.mine.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/** 将列表项点击转发给 {@link IssueListAdapter}。 */
final class IssueBeanClickListener implements View.OnClickListener {

    private final IssueListAdapter adapter;
    /**
     * Only the bean is captured; the handler gets no row index.
     */
    private final CityDetailResponse.DataBean bean;

    private IssueBeanClickListener(IssueListAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(
            IssueListAdapter adapter, CityDetailResponse.DataBean bean) {
        return new IssueBeanClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        // The adapter is passed explicitly to the static handler.
        IssueListAdapter.handleBeanClick(adapter, bean, v);
    }
}
