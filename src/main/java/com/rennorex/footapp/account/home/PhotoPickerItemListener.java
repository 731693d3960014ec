package com.rennorex.footapp.account.home;

import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.mine.fragment.MeFragment;
import com.rennorex.footapp.team.home.TeamFragment;
import com.rennorex.footapp.widget.popup.MultiButtonPopupWindow;

/**
 * Photo picker item listener, like the one HomeActivity.showPhotoPicker sets: option 0 uploads an
 * empty path as the head (request code 0, a MeFragment) or the team cover (any other code, a
 * TeamFragment). The request code and fragment are fixed at creation.
 */
final class PhotoPickerItemListener implements MultiButtonPopupWindow.OnItemClickListener {

    private final int requestCode;

    private final BaseFragment fragment;

    private PhotoPickerItemListener(int requestCode, BaseFragment fragment) {
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    public static MultiButtonPopupWindow.OnItemClickListener create(int requestCode, BaseFragment fragment) {
        return new PhotoPickerItemListener(requestCode, fragment);
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            if (requestCode == 0) {
                ((MeFragment) fragment).uploadHead("");
            } else {
                ((TeamFragment) fragment).uploadCover("");
            }
        }
    }
}
