/*
 * Delegates an avatar tap on a pickup-game row to the adapter's openUserHome, together with the
 * bean bound to that row.
 */
package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The avatar of a pickup-game row: the adapter opens the author's home page.
 */
final class RetailMatchAvatarClickListener implements View.OnClickListener {
    private final RetailMatchListAdapter adapter;
    private final CityDetailResponse.DataBean bean;

    private RetailMatchAvatarClickListener(RetailMatchListAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(RetailMatchListAdapter adapter, CityDetailResponse.DataBean bean) {
        return new RetailMatchAvatarClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        // Every decision, such as which page opens, lives in the adapter; this class only carries
        // the bean from bind time to click time.
        adapter.openUserHome(bean);
    }
}
