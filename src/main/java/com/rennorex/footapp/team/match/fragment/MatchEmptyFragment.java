/*
 * Fragment that only inflates the match_empty_fragment layout; the match list shows it as its
 * placeholder when nothing is loaded and the role is not 1.
 */
package com.rennorex.footapp.team.match.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.footapp.R;

/**
 * 赛事页面 无比赛 身份为普通群员的初始展示Fragment
 */
public class MatchEmptyFragment extends Fragment {
    public static final String TAG = MatchEmptyFragment.class.getSimpleName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated unattached, since the fragment manager places it into the
        // container.
        return inflater.inflate(R.layout.match_empty_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
