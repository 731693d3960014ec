/*
 * Fragment that only inflates the match_empty_admin_fragment layout; the match list shows it as
 * its placeholder when nothing is loaded and the role is 1.
 */
package com.rennorex.footapp.team.match.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.footapp.R;

/**
 * 赛事页面 无比赛 且身份为管理员的初始Fragment
 */
public class MatchEmptyAdminFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment transaction adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.match_empty_admin_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
