/*
 * Handles a tap on a whole challenge row with the same steps as the comment listener but no login
 * check: clickedPosition and commentType 2 are written before loadCityDetail and openDetail run.
 */
package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * A challenge row: remembers the row, listens for the detail's changes and opens the detail.
 */
final class ChallengeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ChallengeFrgment fragment;

    private ChallengeItemClickListener(ChallengeFrgment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemClickListener create(ChallengeFrgment fragment) {
        return new ChallengeItemClickListener(fragment);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes dataList directly, so the list must match the adapter's rows.
        CityDetailResponse.DataBean dataBean = fragment.dataList.get(position);
        fragment.clickedPosition = position;
        fragment.commentType = 2;
        fragment.loadCityDetail();
        fragment.openDetail(dataBean, position);

    }
}
