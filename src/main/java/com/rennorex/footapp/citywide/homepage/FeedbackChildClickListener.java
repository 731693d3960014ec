/*
 * Bridges the feedback adapter's child taps to a static method of the fragment. The captured
 * fragment is passed first, so the handling logic needs no listener state.
 */
package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Holds the fragment and hands every onItemChildClick call, arguments unchanged, to the static
 * FeedbackFragment.openDetailIfLoggedIn.
 */
final class FeedbackChildClickListener implements BaseQuickAdapter.OnItemChildClickListener{
    private final FeedbackFragment fragment;

    private FeedbackChildClickListener(FeedbackFragment fragment){
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemChildClickListener create(FeedbackFragment fragment){
        return new FeedbackChildClickListener(fragment);
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter, view and position reach the static method as received.
        FeedbackFragment.openDetailIfLoggedIn(fragment, adapter, view, position);
    }
}
