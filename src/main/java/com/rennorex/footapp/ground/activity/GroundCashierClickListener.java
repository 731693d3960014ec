package com.rennorex.footapp.ground.activity;

import android.view.View;

/**
 * Forwards the clicked view to the held owner.
 */
final class GroundCashierClickListener implements View.OnClickListener {
    private final GroundCashierActivity$1$1 owner;

    private GroundCashierClickListener(GroundCashierActivity$1$1 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(GroundCashierActivity$1$1 owner) {
        return new GroundCashierClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        GroundCashierActivity$1$1.access$3200(this.owner, view);
    }
}
