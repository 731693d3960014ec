/*
 * Checks the text from the cashier input dialog before any check against the held activity. Text
 * that is long enough goes to checkPayPassword; anything else only shows a toast.
 */
package com.rennorex.footapp.ground.activity;

import com.rennorex.footapp.widget.dialog.CashierInputDialog.CashierInputCallback;

/**
 * Checks a newly entered pay password (at least 6 characters) with the held activity.
 */
final class CashierInputListener implements CashierInputCallback {
    private final GroundCashierActivity activity;

    private CashierInputListener(GroundCashierActivity activity) {
        this.activity = activity;
    }

    public static CashierInputCallback create(GroundCashierActivity activity) {
        return new CashierInputListener(activity);
    }

    @Override
    public void onInput(String str) {
        // isEmpty also covers null, so length is never read on null. "12345" fails here and shows
        // the toast, while "123456" is passed on.
        if (!android.text.TextUtils.isEmpty(str) && str.length() >= 6) {
            this.activity.checkPayPassword(str);
        } else {
            com.rennorex.footapp.base.controller.ToastUtils.showToast(com.rennorex.footapp.R.string.input_6_pass);
        }
    }
}
