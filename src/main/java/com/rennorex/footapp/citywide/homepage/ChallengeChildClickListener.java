/*
 * Reacts to child-view taps in the challenge list. It sets the fragment's clickedPosition and
 * commentType 2, reloads the city detail, then opens the detail for that row's bean.
 */
package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennorex.footapp.R;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;

/**
 * The comment button of a challenge row: as a row tap, after the login check.
 */
final class ChallengeChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final ChallengeFrgment fragment;

    private ChallengeChildClickListener(ChallengeFrgment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemChildClickListener create(ChallengeFrgment fragment) {
        return new ChallengeChildClickListener(fragment);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any other child view is ignored, and the branch runs only when requireLogin, called with
        // true, returns true.
        if (view.getId() == R.id.city_comment_layout
                && ActivityNavigator.getInstance().requireLogin(fragment.getActivity(), true)) {
            // The position indexes dataList directly, so dataList must stay in step with the rows
            // the adapter shows.
            CityDetailResponse.DataBean dataBean = fragment.dataList.get(position);
            fragment.clickedPosition = position;
            fragment.commentType = 2;
            fragment.loadCityDetail();
            fragment.openDetail(dataBean, position);
        }

    }
}
