package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Forwards clicks to RecommentListAdapter.access$3300 with only the bean; unlike its siblings it
 * carries no holder or position.
 */
final class RecommentClickListener implements View.OnClickListener {
    private final RecommentListAdapter adapter;
    private final CityDetailResponse.DataBean bean;

    private RecommentClickListener(RecommentListAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;

        this.bean = bean;
    }

    public static View.OnClickListener create(RecommentListAdapter adapter, CityDetailResponse.DataBean bean) {
        return new RecommentClickListener(adapter, bean);
    }

    @Override public void onClick(View view) {
        RecommentListAdapter.access$3300(adapter, bean, view);
    }
}
