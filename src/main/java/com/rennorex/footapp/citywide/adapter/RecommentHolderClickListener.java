package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Forwards clicks to RecommentListAdapter.access$3400 with the bean and holder captured when made.
 */
final class RecommentHolderClickListener implements View.OnClickListener {
    private final RecommentListAdapter adapter;
    private final CityDetailResponse.DataBean bean;
    private final BaseViewHolder holder;

    private RecommentHolderClickListener(RecommentListAdapter adapter, CityDetailResponse.DataBean bean, BaseViewHolder holder) {
        this.adapter = adapter;

        this.bean = bean;
        this.holder = holder;
    }

    /**
     * Make one per bind so the captured bean and holder stay paired with the row on screen.
     */
    public static View.OnClickListener create(RecommentListAdapter adapter, CityDetailResponse.DataBean bean, BaseViewHolder holder) {
        return new RecommentHolderClickListener(adapter, bean, holder);
    }

    @Override public void onClick(View view) {
        RecommentListAdapter.access$3400(adapter, bean, holder, view);
    }
}
