package com.rennorex.footapp.account.home;

import com.rennorex.footapp.base.fragment.MainBaseFragment;

/**
 * Stateless Refreshable for the screenshot dialog. Like the one HomeActivity.initSessionHelper
 * passes, its refresh does nothing.
 */
final class NoOpRefreshable implements MainBaseFragment.Refreshable {

    private static final NoOpRefreshable INSTANCE = new NoOpRefreshable();

    private NoOpRefreshable() {}

    public static MainBaseFragment.Refreshable getInstance() {
        return INSTANCE;
    }

    @Override
    public void refresh() {
    }
}
