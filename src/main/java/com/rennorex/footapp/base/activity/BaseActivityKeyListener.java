package com.rennorex.footapp.base.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Passes dialog key events to BaseActivity.handleDialogKey along with the owning activity.
 * Instances come only from create.
 */
final class BaseActivityKeyListener implements DialogInterface.OnKeyListener {
    private final BaseActivity activity;

    private BaseActivityKeyListener(BaseActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnKeyListener create(BaseActivity activity) {
        return new BaseActivityKeyListener(activity);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return BaseActivity.handleDialogKey(activity, dialog, keyCode, event);
    }
}
