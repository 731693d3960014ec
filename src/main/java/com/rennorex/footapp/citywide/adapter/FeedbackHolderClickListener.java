package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Forwards clicks to FeedbackListAdapter.access$3200 with the bean and holder captured when it was
 * made.
 */
final class FeedbackHolderClickListener implements View.OnClickListener {
    private final FeedbackListAdapter adapter;
    private final CityDetailResponse.DataBean bean;
    private final BaseViewHolder holder;

    private FeedbackHolderClickListener(FeedbackListAdapter adapter, CityDetailResponse.DataBean bean, BaseViewHolder holder) {
        this.adapter = adapter;

        this.bean = bean;
        this.holder = holder;
    }

    /**
     * Create a fresh one on each bind so the captured bean and holder describe the same row.
     */
    public static View.OnClickListener create(FeedbackListAdapter adapter, CityDetailResponse.DataBean bean, BaseViewHolder holder) {
        return new FeedbackHolderClickListener(adapter, bean, holder);
    }

    @Override public void onClick(View view) {
        FeedbackListAdapter.access$3200(adapter, bean, holder, view);
    }
}
