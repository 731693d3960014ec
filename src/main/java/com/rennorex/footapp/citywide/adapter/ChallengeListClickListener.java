package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Keeps the bean given at creation and passes it, with the adapter, to
 * ChallengeListAdapter.handleBeanClick on each click.
 */
final class ChallengeListClickListener implements View.OnClickListener {
    private final ChallengeListAdapter adapter;
    private final CityDetailResponse.DataBean bean;

    private ChallengeListClickListener(ChallengeListAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * The bean is captured here, so a click reports the bean bound when the listener was made.
     */
    public static View.OnClickListener create(ChallengeListAdapter adapter, CityDetailResponse.DataBean bean) {
        return new ChallengeListClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        ChallengeListAdapter.handleBeanClick(adapter, bean, v);
    }
}
