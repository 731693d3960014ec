package com.rennorex.footapp.ground.activity;

import com.rennorex.footapp.widget.dialog.CashierDialog.CashierCallback;

/**
 * "Forgot password" in the pay password dialog: opens the pay password reset screen and closes the
 * dialog.
 */
final class CashierCallbackListener implements CashierCallback {
    private final GroundCashierActivity activity;

    private CashierCallbackListener(GroundCashierActivity activity) {
        this.activity = activity;
    }

    public static CashierCallback create(GroundCashierActivity activity) {
        return new CashierCallbackListener(activity);
    }

    @Override
    public void onCallback() {
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openModifyPayPwd(this.activity, "");
        this.activity.passwordDialog.dismiss();
    }
}
