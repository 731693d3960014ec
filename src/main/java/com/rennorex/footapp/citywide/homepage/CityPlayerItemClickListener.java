package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards each item click to CityPlayerFrgment.onItemClick, with adapter, view and position
 * unchanged.
 */
final class CityPlayerItemClickListener implements BaseQuickAdapter.b {
    private final CityPlayerFrgment fragment;

    private CityPlayerItemClickListener(CityPlayerFrgment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.b create(CityPlayerFrgment fragment) {
        return new CityPlayerItemClickListener(fragment);
    }

    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        fragment.onItemClick(adapter, view, position);
    }
}
