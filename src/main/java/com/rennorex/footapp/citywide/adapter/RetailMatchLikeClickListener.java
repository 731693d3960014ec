/*
 * Hands a like tap on a pickup-game row to the adapter's onPariseClick, together with the bean and
 * the holder.
 */
package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The like button of a pickup-game row: the adapter flips it (onPariseClick).
 */
final class RetailMatchLikeClickListener implements View.OnClickListener {
    private final RetailMatchListAdapter adapter;
    private final CityDetailResponse.DataBean bean;
    /**
     * The holder is passed on so the adapter can update that row's views; it is the holder
     * captured at bind time.
     */
    private final BaseViewHolder holder;

    private RetailMatchLikeClickListener(RetailMatchListAdapter adapter, CityDetailResponse.DataBean bean, BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    public static View.OnClickListener create(RetailMatchListAdapter adapter, CityDetailResponse.DataBean bean, BaseViewHolder holder) {
        return new RetailMatchLikeClickListener(adapter, bean, holder);
    }

    @Override
    public void onClick(View v) {
        adapter.onPariseClick(bean, holder);
    }
}
