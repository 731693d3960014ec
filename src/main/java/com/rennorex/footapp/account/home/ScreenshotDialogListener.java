package com.rennorex.footapp.account.home;

import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.ListenerHolder;
import com.rennorex.footapp.util.common.ScreenShotUtil;

/**
 * Screenshot listener bound to one HomeActivity: shows the screenshot dialog there, like the
 * listener HomeActivity.initSessionHelper sets. It keeps a strong reference to that activity for
 * as long as it is reachable.
 */
final class ScreenshotDialogListener implements ListenerHolder.ScreenshotListener {

    private final HomeActivity activity;

    private ScreenshotDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    public static ListenerHolder.ScreenshotListener create(HomeActivity activity) {
        return new ScreenshotDialogListener(activity);
    }

    @Override
    public void onScreenshot(String url) {
        new ScreenShotUtil().show(activity,
                View.inflate(activity.getApplicationContext(), R.layout.layout_screenshot_dialog, null),
                R.id.iv_screen_shot, url, NoOpRefreshable.getInstance());
    }
}
