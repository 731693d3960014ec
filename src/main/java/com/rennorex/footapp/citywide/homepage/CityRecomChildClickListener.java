package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards clicks on child views of an item to CityRecomFragment.onItemChildClick, with adapter,
 * view and position.
 */
final class CityRecomChildClickListener implements BaseQuickAdapter.a_2 {
    private final CityRecomFragment fragment;

    private CityRecomChildClickListener(CityRecomFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.a_2 create(CityRecomFragment fragment) {
        return new CityRecomChildClickListener(fragment);
    }

    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        fragment.onItemChildClick(adapter, view, position);
    }
}
