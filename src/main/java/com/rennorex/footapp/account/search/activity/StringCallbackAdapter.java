package com.rennorex.footapp.account.search.activity;

import com.rennorex.footapp.base.callback.StringCallback;

/**
 * Passes the selected string unchanged to SearchActivity.handleStringSelect with the owning
 * activity.
 */
final class StringCallbackAdapter implements StringCallback {

    private final SearchActivity owner;

    private StringCallbackAdapter(SearchActivity owner) {
        this.owner = owner;
    }

    public static StringCallback create(SearchActivity owner) {
        return new StringCallbackAdapter(owner);
    }


    @Override
    public void onStringSelected(String value) {
        SearchActivity.handleStringSelect(owner, value);
    }
}
