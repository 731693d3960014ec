/*
 * Sets up a PhotoSourcePopup in photo-wall mode with a result requested. It adds switches that
 * hide the camera or album row, and a setter that forwards the output file to setPhotoFile.
 */
package com.rennorex.footapp.widget.dialog;

import android.app.Activity;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.popup.PhotoSourcePopup;

import java.io.File;

/**
 * 选择照片来源（同 PhotoSourcePopup 的相册墙模式）：拍照存入 outputFile，相册打开照片墙并带上 fromFlag
 */
public class ImageSourceDialog extends PhotoSourcePopup {

    public ImageSourceDialog(Activity activity) {
        super(activity);
        setPhotoWallMode(true);
        setNeedResult(true);
    }

    public void setShowCamera(boolean show) {
        // GONE rather than INVISIBLE, so a hidden row takes no space.
        contentView.findViewById(R.id.tv_from_photograph).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowAlbum(boolean show) {
        contentView.findViewById(R.id.tv_from_photo).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOutputFile(File file) {
        setPhotoFile(file);
    }
}
