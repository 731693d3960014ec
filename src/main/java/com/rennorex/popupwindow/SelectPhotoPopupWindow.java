/*
 * Offers the same three choices as the match photo popup, but the album choice goes to the system
 * content picker instead of an app screen. That choice sends an ACTION_GET_CONTENT intent for
 * openable images with request code 4. The camera choice hands photoFile to BitmapUtil.takePhoto
 * when external storage is mounted, and each choice closes the popup.
 */
package com.rennorex.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.util.BitmapUtil;

import java.io.File;

/**
 * space popupwindow
 */
public class SelectPhotoPopupWindow extends BasePopupWindow implements
        View.OnClickListener{

    private Activity instance;
    private TextView tv_from_photo;
    private TextView tv_from_photograph;
    private TextView txt_team_space_cancel;
    /**
     * Must be set through setPhotoFile before the camera choice is tapped, or that choice only
     * closes the popup.
     */
    private File photoFile;

    public SelectPhotoPopupWindow(Activity instance) {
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
                Intent intent1;
                intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                intent1.addCategory(Intent.CATEGORY_OPENABLE);
                intent1.setType("image/*");

                intent1.putExtra("data", true);
                // The picked image comes back to the hosting activity's onActivityResult under
                // request code 4.
                instance.startActivityForResult(intent1, 4);
                dismiss();
                break;
            case R.id.tv_from_photograph:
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
