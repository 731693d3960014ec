package com.rennorex.footapp.account.search.activity;

import com.rennorex.footapp.widget.tagview.TagCloudView;

/**
 * Fills the owning activity's input with the clicked history tag, as SearchActivity's own tag
 * listener does.
 */
final class TagClickAdapter implements TagCloudView.OnTagClickListener {
    private final SearchActivity owner;

    private TagClickAdapter(SearchActivity owner) {
        this.owner = owner;
    }

    public static TagCloudView.OnTagClickListener create(SearchActivity owner) {
        return new TagClickAdapter(owner);
    }

    public void onTagClick(int selectSearchType) {
        owner.inputKeywords.setText(owner.historyTags.get(selectSearchType));
    }
}
