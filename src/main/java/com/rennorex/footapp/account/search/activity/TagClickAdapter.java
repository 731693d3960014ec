package com.rennorex.footapp.account.search.activity;

import com.rennorex.footapp.widget.tagview.TagCloudView;

/**
 * Passes the clicked tag position unchanged to SearchActivity.handleTagClick with the owning
 * activity.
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
        SearchActivity.handleTagClick(owner, selectSearchType);
    }
}
