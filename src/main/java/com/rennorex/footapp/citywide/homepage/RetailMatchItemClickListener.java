package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Keeps only the fragment reference; every a(...) call goes unchanged to the static
 * RetailMatchFragment.handleItemClick.
 */
final class RetailMatchItemClickListener implements BaseQuickAdapter.b{
    private final RetailMatchFragment fragment;

    private RetailMatchItemClickListener(RetailMatchFragment fragment){
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.b create(RetailMatchFragment fragment){
        return new RetailMatchItemClickListener(fragment);
    }
    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        RetailMatchFragment.handleItemClick(fragment, adapter, view, position);

    }
}
