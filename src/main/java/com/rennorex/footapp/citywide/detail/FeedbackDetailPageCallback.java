package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.widget.MoreMenuPopup;

/**
 * Menu listener that passes each clicked item id, unchanged and unfiltered, to its
 * FeedbackDetailActivity$2 owner.
 */
final class FeedbackDetailPageCallback implements MoreMenuPopup.OnMenuClickListener {
    private final FeedbackDetailActivity$2 owner;

    private FeedbackDetailPageCallback(FeedbackDetailActivity$2 owner) {
        this.owner = owner;
    }

    public static MoreMenuPopup.OnMenuClickListener create(FeedbackDetailActivity$2 owner) {
        return new FeedbackDetailPageCallback(owner);
    }

    @Override public void onMenuItemClick(int itemId) {
      FeedbackDetailActivity$2.access$2600(owner, itemId);
    }
}
