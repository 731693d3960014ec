package com.rennorex.footapp.account.search.activity;

import com.rennorex.footapp.widget.tagview.TagCloudView;

/**
 * Fills the owning activity's input with the clicked history tag, as SearchActivity's own tag
 * listener does.
 */
final class HistoryTagClickListener implements TagCloudView.OnTagClickListener {
    private final SearchActivity owner;

    private HistoryTagClickListener(SearchActivity owner) {
        this.owner = owner;
    }

    public static TagCloudView.OnTagClickListener create(SearchActivity owner) {
        return new HistoryTagClickListener(owner);
    }

    public void onTagClick(int position) {
        owner.inputKeywords.setText(owner.historyTags.get(position));
    }
}
