package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Holds the fragment and hands every a(...) call, arguments unchanged, to the static
 * ChallengeFrgment.handleItemClick.
 */
final class ChallengeItemClickListener implements BaseQuickAdapter.b {
    private final ChallengeFrgment fragment;

    private ChallengeItemClickListener(ChallengeFrgment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.b create(ChallengeFrgment fragment) {
        return new ChallengeItemClickListener(fragment);
    }

    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        ChallengeFrgment.handleItemClick(fragment, adapter, view, position);

    }
}
