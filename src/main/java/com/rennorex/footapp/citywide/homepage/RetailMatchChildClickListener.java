package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Bound to one fragment at creation; every onItemChildClick call is forwarded with the same arguments to
 * RetailMatchFragment.onItemChildClick.
 */
final class RetailMatchChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final RetailMatchFragment fragment;

    private RetailMatchChildClickListener(RetailMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemChildClickListener create(RetailMatchFragment fragment) {
        return new RetailMatchChildClickListener(fragment);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RetailMatchFragment.onItemChildClick(fragment, adapter, view, position);
    }
}
