package com.rennorex.footapp.citywide.detail;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder2;

/**
 * Click listener bound to one DialogHolder2 item. Each click passes that item and the clicked view
 * to the BaseDetailActivity$3 owner.
 */
final class BaseDetailClickListener implements View.OnClickListener {
    private final BaseDetailActivity$3 owner;

    private final DialogHolder2 item;

    private BaseDetailClickListener(BaseDetailActivity$3 owner, DialogHolder2 item) {
        this.owner = owner;
        this.item = item;
    }

    public static View.OnClickListener create(BaseDetailActivity$3 owner, DialogHolder2 item) {
        return new BaseDetailClickListener(owner, item);
    }

    @Override public void onClick(View view) {
      BaseDetailActivity$3.access$2600(owner, item, view);
    }
}
