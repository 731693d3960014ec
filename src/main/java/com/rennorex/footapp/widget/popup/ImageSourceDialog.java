/*
 * Wraps PhotoSourcePopup and turns on photo-wall mode and result mode in the constructor. The
 * enable methods hide or show the camera and album rows by view id. setCameraFile forwards to
 * setPhotoFile, and showDialog forwards to showAtBottom.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.view.View;

import com.rennorex.footapp.R;

import java.io.File;

/**
 * 选择照片来源（同 PhotoSourcePopup 的相册墙模式）：拍照存入 cameraFile，相册打开照片墙，选好的照片由 bus 发回
 */
public class ImageSourceDialog extends PhotoSourcePopup {

    public ImageSourceDialog(Activity activity) {
        super(activity);
        setPhotoWallMode(true);
        setNeedResult(true);
    }

    public void setCameraEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so a hidden row takes no space in the sheet.
        contentView.findViewById(R.id.tv_from_photograph).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setAlbumEnabled(boolean enabled) {
        contentView.findViewById(R.id.tv_from_photo).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setCameraFile(File file) {
        setPhotoFile(file);
    }

    public void showDialog() {
        showAtBottom();
    }
}
