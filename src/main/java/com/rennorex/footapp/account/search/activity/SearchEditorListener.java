/*
 * A matching action resets paging to page 1 and clears old results before it looks at the text.
 * Non-empty text swaps the search icon for the close icon, hides history, then saves and searches
 * the keyword. Empty text restores the icon and history and blanks the keyword.
 */
package com.rennorex.footapp.account.search.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Runs a search on the keyboard search action, as SearchActivity's own editor listener does. Its
 * result tells the TextView whether the action was consumed.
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
        // The null check on event covers only the Enter-key clause, because && binds tighter than
        // ||, so the two IME actions match even when event is null.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.pageNo = 1;
            owner.clearResults();
            if (view.getText().toString().length() > 0) {
                owner.search.setVisibility(View.GONE);
                owner.closeInput.setVisibility(View.VISIBLE);
                owner.showHistory(false);
                owner.saveKeywordAndSearch(view.getText().toString());
            } else {
                owner.search.setVisibility(View.VISIBLE);
                owner.closeInput.setVisibility(View.GONE);
                owner.showHistory(true);
                owner.keyword = "";
            }
        }
        // Returning false leaves the action unconsumed, so the TextView still runs its default
        // handling.
        return false;
    }


}
