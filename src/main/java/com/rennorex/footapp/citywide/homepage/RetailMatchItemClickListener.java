/*
 * Lets the adapter hold a listener object while row-tap handling stays in a static method of
 * RetailMatchFragment, which receives the captured fragment as its first argument.
 */
package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Keeps only the fragment reference; every onItemClick call goes unchanged to the static
 * RetailMatchFragment.onItemClick.
 */
final class RetailMatchItemClickListener implements BaseQuickAdapter.OnItemClickListener{
    private final RetailMatchFragment fragment;

    private RetailMatchItemClickListener(RetailMatchFragment fragment){
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemClickListener create(RetailMatchFragment fragment){
        return new RetailMatchItemClickListener(fragment);
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RetailMatchFragment.onItemClick(fragment, adapter, view, position);

    }
}
