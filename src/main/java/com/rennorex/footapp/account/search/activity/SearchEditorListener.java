package com.rennorex.footapp.account.search.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Forwards editor actions to SearchActivity.handleEditorAction. Its result tells the TextView
 * whether the action was consumed.
 */
final class SearchEditorListener implements android.widget.TextView.OnEditorActionListener {
    private final SearchActivity owner;

    private SearchEditorListener(SearchActivity owner) {
        this.owner = owner;
    }

    public static android.widget.TextView.OnEditorActionListener create(SearchActivity owner) {
        return new SearchEditorListener(owner);
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return SearchActivity.handleEditorAction(owner, view, actionId, event);
    }


}
