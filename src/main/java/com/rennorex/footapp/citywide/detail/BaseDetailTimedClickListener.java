package com.rennorex.footapp.citywide.detail;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder2;

/**
 * Click listener that captures an item and two ids when it is created, so every click reports
 * those same values.
 */
final class BaseDetailTimedClickListener implements View.OnClickListener {
    private final BaseDetailActivity$4 owner;

    private final DialogHolder2 item;

    private final long firstId;

    private final long secondId;

    private BaseDetailTimedClickListener(BaseDetailActivity$4 owner, DialogHolder2 item,
                                         long firstId, long secondId) {
        this.owner = owner;
        this.item = item;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    public static View.OnClickListener create(BaseDetailActivity$4 owner, DialogHolder2 item, long firstId,
                                       long secondId) {
        return new BaseDetailTimedClickListener(owner, item, firstId, secondId);
    }

    @Override public void onClick(View view) {
      // The two ids go to the owner in this order, firstId first, so swapping them changes what
      // the owner receives.
      BaseDetailActivity$4.access$2600(owner, item, firstId, secondId, view);
    }
}
