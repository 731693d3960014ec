/*
 * Lets SearchTypeBar taps reach the owning SearchActivity's onTypeSelected, the same method the
 * search adapter's "more" links call directly with indexes 0 to 3.
 */
package com.rennorex.footapp.account.search.activity;

import com.rennorex.footapp.account.search.filter.SearchTypeBar;

/**
 * Passes the selected type index unchanged to SearchActivity.onTypeSelected of the owning
 * activity.
 */
final class TypeSelectForwarder implements SearchTypeBar.OnTypeSelectListener {
    private final SearchActivity owner;

    private TypeSelectForwarder(SearchActivity owner) {
        this.owner = owner;
    }

    public static SearchTypeBar.OnTypeSelectListener create(SearchActivity owner) {
        return new TypeSelectForwarder(owner);
    }

    public void onTypeSelected(int infoType) {
        owner.onTypeSelected(infoType);
    }
}
