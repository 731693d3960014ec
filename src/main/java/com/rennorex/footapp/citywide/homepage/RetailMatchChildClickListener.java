package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Bound to one fragment at creation; every a(...) call is forwarded with the same arguments to
 * RetailMatchFragment.handleChildClick.
 */
final class RetailMatchChildClickListener implements BaseQuickAdapter.a_2 {
    private final RetailMatchFragment fragment;

    private RetailMatchChildClickListener(RetailMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.a_2 create(RetailMatchFragment fragment) {
        return new RetailMatchChildClickListener(fragment);
    }

    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        RetailMatchFragment.handleChildClick(fragment, adapter, view, position);
    }
}
