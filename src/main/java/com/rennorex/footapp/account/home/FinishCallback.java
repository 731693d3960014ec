package com.rennorex.footapp.account.home;

import com.rennorex.footapp.base.fragment.MainBaseFragment;

/**
 * Stateless Refreshable. Its single shared instance always calls the static
 * HomeActivity.refreshHome.
 */
final class FinishCallback implements MainBaseFragment.Refreshable {

    private static final FinishCallback INSTANCE = new FinishCallback();

    private FinishCallback() {}

    public static MainBaseFragment.Refreshable getInstance() {
        return INSTANCE;
    }

    @Override
    public void refresh() {
        HomeActivity.refreshHome();
    }
}
