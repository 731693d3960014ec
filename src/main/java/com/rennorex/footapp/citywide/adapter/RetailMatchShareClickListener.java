/*
 * Hands a share tap on a pickup-game row to the adapter's onTransClick, with the bean bound to
 * that row.
 */
package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The share button of a pickup-game row: the adapter shares the bean (onTransClick).
 */
final class RetailMatchShareClickListener implements View.OnClickListener {
    private final RetailMatchListAdapter adapter;
    private final CityDetailResponse.DataBean bean;

    private RetailMatchShareClickListener(RetailMatchListAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(RetailMatchListAdapter adapter, CityDetailResponse.DataBean bean) {
        return new RetailMatchShareClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        // Unlike the challenge share listener, this picks no image itself; only the bean goes to
        // the adapter.
        adapter.onTransClick(bean);
    }
}
