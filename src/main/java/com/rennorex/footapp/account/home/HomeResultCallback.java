package com.rennorex.footapp.account.home;

import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.widget.popup.MultiButtonPopupWindow;

/**
 * Popup item listener that forwards the tapped position to the photo picker, together with the
 * request code and fragment fixed at creation.
 */
final class HomeResultCallback implements MultiButtonPopupWindow.OnItemClickListener {

    private final int requestCode;

    private final BaseFragment fragment;

    private HomeResultCallback(int rc, BaseFragment f) {
        requestCode = rc;
        fragment = f;
    }

    public static MultiButtonPopupWindow.OnItemClickListener create(int rc, BaseFragment f) {
        return new HomeResultCallback(rc, f);
    }

    @Override
    public void onItemClick(int position) {
        HomeActivity.showPhotoPicker(requestCode, fragment, position);
    }
}
