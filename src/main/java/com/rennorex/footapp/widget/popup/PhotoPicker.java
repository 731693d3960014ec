/*
 * Same wrapper over PhotoSourcePopup as ImageSourceDialog, except that only photo-wall mode is set
 * and setNeedResult is never called. The enable methods toggle the camera and album rows,
 * setOutputFile forwards to setPhotoFile, and start forwards to showAtBottom.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.view.View;

import com.rennorex.footapp.R;

import java.io.File;

/**
 * 选择照片来源（同 PhotoSourcePopup 的相册墙模式）：拍照存入 outputFile，相册打开照片墙并带上 fromFlag
 */
public class PhotoPicker extends PhotoSourcePopup {

    public PhotoPicker(Activity activity) {
        super(activity);
        setPhotoWallMode(true);
    }

    public void setCameraEnabled(boolean enabled) {
        contentView.findViewById(R.id.tv_from_photograph).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setAlbumEnabled(boolean enabled) {
        contentView.findViewById(R.id.tv_from_photo).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setOutputFile(File file) {
        setPhotoFile(file);
    }

    public void start() {
        showAtBottom();
    }
}
