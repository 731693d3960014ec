package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Keeps no state of its own; every onItemClick call is passed with its adapter, view and position to
 * FeedbackFragment.openDetailAndSubscribe.
 */
final class FeedbackItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final FeedbackFragment fragment;

    private FeedbackItemClickListener(FeedbackFragment fragment){
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemClickListener create(FeedbackFragment fragment){
        return new FeedbackItemClickListener(fragment);
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FeedbackFragment.openDetailAndSubscribe(fragment, adapter, view,position);
    }
}
