/*
 * Hands a share tap on a talk row to the adapter's onTransClick, with the bean bound to that row.
 */
package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The share button of a talk row: the adapter shares the bean (onTransClick).
 */
final class TalkListShareClickListener implements View.OnClickListener {
    private final TalkListAdapter adapter;
    private final CityDetailResponse.DataBean bean;

    private TalkListShareClickListener(TalkListAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(TalkListAdapter adapter, CityDetailResponse.DataBean bean) {
        return new TalkListShareClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        // The bean is the one captured when the row was bound.
        adapter.onTransClick(bean);
    }
}
