package com.rennorex.footapp.citywide.adapter;

import android.view.View;

/**
 * The cancel-entry button of a pickup game: reports the post id to the adapter's id listener.
 */
final class BaseDetailCancelEntryClickListener implements View.OnClickListener {
    private final BaseDetailAdapter adapter;

    private BaseDetailCancelEntryClickListener(BaseDetailAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static View.OnClickListener create(BaseDetailAdapter adapter) {
        return new BaseDetailCancelEntryClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.idClickListener.onIdClick(adapter.dataBean.id);
    }
}
