/*
 * Opens a player's home page for the request fixed at creation, using the adapter's context at
 * click time.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.PageRouter;

import android.view.View;

import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;

/**
 * A name in the likes row of the detail: opens that person's home page.
 */
final class BaseDetailPlayerHomeClickListener implements View.OnClickListener {
    private final BaseDetailAdapter adapter;
    /**
     * Built once per name by the creating code, so each listener targets exactly one person.
     */
    private final OtherPlayerHomeRequest request;

    private BaseDetailPlayerHomeClickListener(BaseDetailAdapter adapter, OtherPlayerHomeRequest request) {
        this.adapter = adapter;
        this.request = request;
    }

    public static View.OnClickListener create(BaseDetailAdapter adapter, OtherPlayerHomeRequest request) {
        return new BaseDetailPlayerHomeClickListener(adapter, request);
    }

    @Override
    public void onClick(View v) {
        // Unlike the feedback variant, this goes straight to openPlayerHome rather than through a
        // login-gated call.
        PageRouter.getInstance().openPlayerHome(adapter.context, request);
    }
}
