package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Holds the fragment and hands every a(...) call, arguments unchanged, to the static
 * FeedbackFragment.handleChildClick.
 */
final class FeedbackChildClickListener implements BaseQuickAdapter.a_2{
    private final FeedbackFragment fragment;

    private FeedbackChildClickListener(FeedbackFragment fragment){
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.a_2 create(FeedbackFragment fragment){
        return new FeedbackChildClickListener(fragment);
    }
    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        FeedbackFragment.handleChildClick(fragment,adapter, view, position);
    }
}
