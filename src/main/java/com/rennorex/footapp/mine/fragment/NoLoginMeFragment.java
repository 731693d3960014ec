/*
 * Guest version of the "me" page: it inflates the no-login layout, registers its login button for
 * clicks, and opens the login screen when that button is tapped.
 */
package com.rennorex.footapp.mine.fragment;

import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.util.common.ActivityNavigator;

/**
 * 未登录（游客）时的"我"页面：提示登录，点登录按钮进入登录页。
 */
public class NoLoginMeFragment extends BaseFragment {

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_no_login_me, null);
        setClickListeners(view.findViewById(R.id.tv_no_login_login));
        return view;
    }

    @Override
    public void onViewClicked(View v) {
        // Only the login button's id is handled; taps on any other view do nothing.
        if (v.getId() == R.id.tv_no_login_login) {
            ActivityNavigator.getInstance().openLoginFinishing(getActivity(), 0);
        }
    }
}
