package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Holds the fragment strongly and forwards every a(...) call unchanged to the static
 * CityTeamFrgment.handleItemClick, where the handling lives.
 */
final class CityTeamItemClickListener implements BaseQuickAdapter.b {
    private final CityTeamFrgment fragment;

    private CityTeamItemClickListener(CityTeamFrgment fragment){
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.b create(CityTeamFrgment fragment){
        return new CityTeamItemClickListener(fragment);
    }
    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        CityTeamFrgment.handleItemClick(fragment, adapter, view, position);
    }
}
