package com.rennorex.footapp.account.search.activity;

import android.view.View;

import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.util.common.PreferenceStore;

/**
 * Clears the owning activity's search history once the clear dialog is confirmed, as
 * SearchActivity's own dialog callback does.
 */
final class HistoryClearCallback implements StringCallback {

    private final SearchActivity owner;

    private HistoryClearCallback(SearchActivity owner) {
        this.owner = owner;
    }

    public static StringCallback create(SearchActivity owner) {
        return new HistoryClearCallback(owner);
    }


    @Override
    public void onResult(String value) {
        owner.keyword = "";
        owner.historyTags = null;
        owner.tagCloudView.removeAllViews();
        PreferenceStore.getInstance(owner).remove("tags");
        owner.clearLayout.setVisibility(View.GONE);
        owner.noSearchtagLayout.setVisibility(View.VISIBLE);
    }
}
