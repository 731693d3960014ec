package com.rennorex.footapp.citywide.detail;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder2;

/**
 * Click listener bound to one DialogHolder2 item. Each click passes that item and the clicked view
 * to the FeedbackDetailActivity$3 owner.
 */
final class FeedbackDetailClickListener implements View.OnClickListener {
    private final FeedbackDetailActivity$3 owner;

    private final DialogHolder2 item;

    private FeedbackDetailClickListener(FeedbackDetailActivity$3 owner, DialogHolder2 item) {
        this.owner = owner;
        this.item = item;
    }

    public static View.OnClickListener create(FeedbackDetailActivity$3 owner, DialogHolder2 item) {
        return new FeedbackDetailClickListener(owner, item);
    }

    @Override public void onClick(View view) {
      FeedbackDetailActivity$3.access$2600(owner, item, view);
    }
}
