/*
 * One instance can serve several views, because the clicked view is passed unchanged to the
 * owner's onNoDoubleClick.
 */
package com.rennorex.footapp.account.search.activity;

import android.view.View;

/**
 * Forwards every click to SearchActivity.onNoDoubleClick of its owning activity.
 */
final class SearchClickListener implements android.view.View.OnClickListener {

    private final SearchActivity owner;

    private SearchClickListener(SearchActivity owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(SearchActivity owner) {
        return new SearchClickListener(owner);
    }

    public void onClick(View view) {
        owner.onNoDoubleClick(view);
    }

}
