package com.rennorex.footapp.ground.activity;

import android.view.View;

/**
 * Forwards the clicked view to a different owner method than GroundCashierClickListener.
 */
final class GroundCashierOtherClickListener implements View.OnClickListener {
    private final GroundCashierActivity$1$1 owner;

    private GroundCashierOtherClickListener(GroundCashierActivity$1$1 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(GroundCashierActivity$1$1 owner) {
        return new GroundCashierOtherClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        GroundCashierActivity$1$1.access$2600(this.owner, view);
    }
}
