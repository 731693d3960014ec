/*
 * Maps a more-menu pick on BaseDetailActivity to an activity call, always acting on the activity's
 * contentId.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.widget.MoreMenuPopup;

/**
 * The more-menu of the detail page: item 1 deletes the content, item 2 shares it.
 */
final class BaseDetailMoreMenuCallback implements MoreMenuPopup.OnMenuClickListener {
    private final BaseDetailActivity owner;

    private BaseDetailMoreMenuCallback(BaseDetailActivity owner) {
        this.owner = owner;
    }

    public static MoreMenuPopup.OnMenuClickListener create(BaseDetailActivity owner) {
        return new BaseDetailMoreMenuCallback(owner);
    }

    @Override public void onMenuItemClick(int itemId) {
      switch (itemId) {
        case 1:
          // The second argument is 0 here, and any item id other than 1 or 2 matches no case and
          // does nothing.
          owner.showDeleteDialog(owner.contentId, 0);
          break;
        case 2:
          owner.shareDetail();
          break;
      }
    }
}
