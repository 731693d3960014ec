/*
 * Forwards clicks on child views inside a recommendation row to the fragment's static
 * onItemChildClick, passing the fragment along so the handler can act on it.
 */
package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class CityRecomChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final CityRecomFragment fragment;

    private CityRecomChildClickListener(CityRecomFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemChildClickListener create(CityRecomFragment fragment) {
        return new CityRecomChildClickListener(fragment);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CityRecomFragment.onItemChildClick(fragment, adapter, view, position);
    }
}
