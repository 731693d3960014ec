/*
 * Forwards row taps from the recommendation list to the fragment's static onItemClick along with
 * the fragment, so the handling logic stays in the fragment.
 */
package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class CityRecomItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final CityRecomFragment fragment;

    private CityRecomItemClickListener(CityRecomFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemClickListener create(CityRecomFragment fragment) {
        return new CityRecomItemClickListener(fragment);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CityRecomFragment.onItemClick(fragment, adapter, view, position);
    }
}
