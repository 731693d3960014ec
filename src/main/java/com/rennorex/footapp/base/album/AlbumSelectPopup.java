/*
 * A popup offering three choices: take a photo, pick from the album, or cancel. A tap on any row
 * goes through handleAction with flag 0, 1 or 2, which starts the matching screen and dismisses
 * the popup. The list given to setSelectedList is read only when the album is opened.
 */
package com.rennorex.footapp.base.album;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.popup.PopupWindowBase;

import java.io.Serializable;
import java.util.List;

public class AlbumSelectPopup extends PopupWindowBase implements View.OnClickListener {

    private String title;
    private List<LocalMedia> selectedList;

    public AlbumSelectPopup(Activity activity,String title) {
        super(activity, -1, -2);
        findViewById(R.id.take_photo).setOnClickListener(this);
        findViewById(R.id.select_album).setOnClickListener(this);
        findViewById(R.id.cancel_layout).setOnClickListener(this);
        setAnimStyle(R.style.PopupAnimation);
        this.title = title;
    }

    @Override
    public View createContentView() {
        return inflate(R.layout.album_select_popupwindow);
    }

    /**
     * For flag 1, the cast requires selectedList, when set, to be Serializable. The album result
     * comes back to the calling activity with request code 188.
     */
    public void handleAction(int operationFlag) {
        switch (operationFlag) {
            case 0:
                ActivityNavigator.getInstance().openPublishShootForResult(activity,title,1);
                dismiss();
                break;
            case 1:
                Intent intent=new Intent();
                intent.putExtra("selectedList",(Serializable) selectedList);
                intent.setClass(getActivity(),AlbumWallActivity.class);
                getActivity().startActivityForResult(intent, 188);
                dismiss();
                break;
            case 2:
                dismiss();
                break;
        }
    }

    @Override
    public void showAt(View v) {
        // Centers the popup horizontally on the anchor. For example, a 1080-pixel anchor and a
        // 600-pixel popup give an X offset of (1080 - 600) / 2 = 240.
        setXOffset((v.getWidth() - getAnchorWidth()) / 2);
        setYOffset(0);
        super.showAt(v);
    }

    public void setSelectedList(List<LocalMedia> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public View createOutsideView() {
        return null;
    }

    @Override
    protected Animation createAnimation() {
        return null;
    }

    @Override
    public View createAnchorView() {
        // The inflated content view also serves as the anchor view.
        return getContentView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo:
                handleAction(0);
                dismiss();
                break;
            case R.id.select_album:
                handleAction(1);
                dismiss();
                break;
            case R.id.cancel_layout:
                handleAction(2);
                dismiss();
                break;
        }
    }
}
