/*
 * Offers a choice between the local album and the camera, and reports the pick to a listener as an
 * integer code. BasePopupWindow supplies contentView and the show and dismiss behaviour. This
 * class only names its layout, wires three clickable views in initViews, and maps each click to a
 * callback followed by dismiss.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.io.File;

public class AlbumSourcePopup extends BasePopupWindow implements View.OnClickListener {
    private TextView albumText, cameraText;
    private RelativeLayout cancelLayout;
    private File photoFile;
    private AlbumSourceListener listener;

    /**
     * onClick calls the listener without a null check, so a non-null one must be passed here.
     */
    public AlbumSourcePopup(Activity mContext, AlbumSourceListener listener) {
        super(mContext);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_album_popup;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }

    @Override
    protected void initViews() {
        albumText = (TextView) contentView.findViewById(R.id.tv_from_photo);
        cameraText = (TextView) contentView.findViewById(R.id.tv_from_photograph);
        cancelLayout = (RelativeLayout) contentView.findViewById(R.id.cancel_lay);
        albumText.setOnClickListener(this);
        cameraText.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Album reports 0 and camera reports 1, matching the codes documented on
        // AlbumSourceListener. Cancel dismisses without any callback.
        switch (view.getId()) {
            case R.id.tv_from_photo:
                listener.onAlbumSourceSelected(0);
                dismiss();
                break;
            case R.id.tv_from_photograph:
                listener.onAlbumSourceSelected(1);
                dismiss();
                break;
            case R.id.cancel_lay:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface AlbumSourceListener {
        /**
         *
         * @param source    0: 从本地相册获取, 1: 从拍照获取
         */
        void onAlbumSourceSelected(int source);
    }
}
