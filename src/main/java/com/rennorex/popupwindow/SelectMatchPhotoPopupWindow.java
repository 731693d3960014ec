/*
 * Offers three choices, pick from album, take a photo or cancel, and dismisses the popup after any
 * of them. The album choice opens ZoneGetPhotoActivity for a result with request code 1 and passes
 * the tag along. The camera choice hands photoFile to BitmapUtil.takePhoto when external storage
 * is mounted. The tag and photo file are read only at click time, so they should be set before the
 * popup is shown.
 */
package com.rennorex.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.ZoneGetPhotoActivity;
import com.rennorex.util.BitmapUtil;

import java.io.File;

/**
 * space popupwindow
 */
public class SelectMatchPhotoPopupWindow extends BasePopupWindow implements
        View.OnClickListener{

    private Activity instance;
    private TextView tv_from_photo;
    private TextView tv_from_photograph;
    private TextView txt_team_space_cancel;
    /**
     * Target file for the camera shot; when it is null, the camera choice only closes the popup.
     */
    private File photoFile;
    /**
     * Copied into the "tag" extra of the album intent; it stays null until setTag is called.
     */
    private String Tag;

    public SelectMatchPhotoPopupWindow(Activity instance) {
        super(instance);
        this.instance = instance;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.image_from_type_popup;
    }

    @Override
    protected void initView() {
        tv_from_photo = (TextView) mMenuView.findViewById(R.id.tv_from_photo);
        tv_from_photograph = (TextView) mMenuView.findViewById(R.id.tv_from_photograph);
        txt_team_space_cancel = (TextView) mMenuView.findViewById(R.id.txt_team_space_cancel);

        tv_from_photo.setOnClickListener(this);
        tv_from_photograph.setOnClickListener(this);
        txt_team_space_cancel.setOnClickListener(this);
    }


    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }


    /**
     * @return the photoFile
     */
    public File getPhotoFile() {
        return photoFile;
    }

    /**
     * @param photoFile
     *            the photoFile to set
     */
    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_team_space_cancel:
                dismiss();
                break;
            case R.id.tv_from_photo:
                Intent intentPhoto = new Intent(instance, ZoneGetPhotoActivity.class);
                intentPhoto.putExtra("tag", getTag());
                intentPhoto.putExtra("isAlbum",true);
                // The result returns to the hosting activity's onActivityResult with request code
                // 1, so that activity must handle it.
                instance.startActivityForResult(intentPhoto, 1);
                dismiss();
                break;
            case R.id.tv_from_photograph:
                // The camera is tried only when external storage is mounted; otherwise a toast
                // says that no storage card was found.
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    if (photoFile != null) {
                        BitmapUtil.takePhoto(true, instance, photoFile);
                    }
                } else {
                    Toast.makeText(instance, "没有找到储存卡!", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

}
