package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.widget.MoreMenuPopup;

/**
 * Menu listener that passes each clicked item id, unchanged and unfiltered, to its
 * BaseDetailActivity$2 owner.
 */
final class BaseDetailPageCallback implements MoreMenuPopup.OnMenuClickListener {
    private final BaseDetailActivity$2 owner;

    private BaseDetailPageCallback(BaseDetailActivity$2 owner) {
        this.owner = owner;
    }

    public static MoreMenuPopup.OnMenuClickListener create(BaseDetailActivity$2 owner) {
        return new BaseDetailPageCallback(owner);
    }

    @Override public void onMenuItemClick(int itemId) {
      BaseDetailActivity$2.access$2600(owner, itemId);
    }
}
