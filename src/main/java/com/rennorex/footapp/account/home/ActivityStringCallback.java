package com.rennorex.footapp.account.home;

import com.rennorex.footapp.util.common.ListenerHolder;

/**
 * Screenshot listener bound to one HomeActivity. It keeps a strong reference to that activity for
 * as long as it is reachable.
 */
final class ActivityStringCallback implements ListenerHolder.ScreenshotListener {

    private final HomeActivity activity;

    private ActivityStringCallback(HomeActivity activity) {
        this.activity = activity;
    }

    public static ListenerHolder.ScreenshotListener create(HomeActivity activity) {
        return new ActivityStringCallback(activity);
    }

    @Override
    public void onScreenshot(String url) {
        activity.onScreenshot(url);
    }
}
