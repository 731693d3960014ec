/*
 * Turns a more-menu pick on FeedbackDetailActivity into an activity call or a share call, using
 * the item id the popup supplies.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.widget.MoreMenuPopup;
import com.rennorex.footapp.util.share.ShareHelper;

/**
 * The more-menu of the feedback page: item 1 deletes the feedback, item 2 opens the share.
 */
final class FeedbackDetailMoreMenuCallback implements MoreMenuPopup.OnMenuClickListener {
    private final FeedbackDetailActivity owner;

    private FeedbackDetailMoreMenuCallback(FeedbackDetailActivity owner) {
        this.owner = owner;
    }

    public static MoreMenuPopup.OnMenuClickListener create(FeedbackDetailActivity owner) {
        return new FeedbackDetailMoreMenuCallback(owner);
    }

    @Override public void onMenuItemClick(int itemId) {
      switch (itemId) {
        case 1:
          // Passes 0, the same value that BaseDetailMoreMenuCallback uses for its delete item.
          owner.showDeleteDialog(owner.feedbackId, 0);
          break;
        case 2:
          // The share is started with an empty string for each of the three text arguments, and
          // the activity as owner.
          ShareHelper.getInstance().shareLink(owner, "", "", "");
          break;
        default:
          break;
      }
    }
}
