package com.rennorex.footapp.base.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Closes the owning activity's loading dialog when back is pressed on it, like the key listener
 * BaseActivity.showLoading sets. Instances come only from create.
 */
final class LoadingBackKeyListener implements DialogInterface.OnKeyListener {
    private final BaseActivity activity;

    private LoadingBackKeyListener(BaseActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnKeyListener create(BaseActivity activity) {
        return new LoadingBackKeyListener(activity);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.hideLoading();
        }
        return false;
    }
}
