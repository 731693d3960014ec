package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Bound to one fragment at creation; every a(...) call is forwarded with the same arguments to
 * ChallengeFrgment.handleChildClick.
 */
final class ChallengeChildClickListener implements BaseQuickAdapter.a_2 {
    private final ChallengeFrgment fragment;

    private ChallengeChildClickListener(ChallengeFrgment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.a_2 create(ChallengeFrgment fragment) {
        return new ChallengeChildClickListener(fragment);
    }

    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        ChallengeFrgment.handleChildClick(fragment, adapter, view, position);

    }
}
