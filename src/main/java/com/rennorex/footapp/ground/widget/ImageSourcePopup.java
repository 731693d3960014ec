/*
 * Offers picking an image from storage or taking a photo, and starts the matching activity for
 * result on the host activity. The setters must be called before a click, since onClick reads
 * commentMode, needResult, selectCount and photoFile at that moment. The host's onActivityResult
 * sees request code 4 for the system content picker and 3 for the in-app photo screen, and the
 * permission result arrives with request code 0. Every choice dismisses the popup.
 */
package com.rennorex.footapp.ground.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.ground.activity.GroundCommentPhotoActivity;
import com.rennorex.footapp.util.common.ImageUtils;
import com.rennorex.footapp.widget.popup.BasePopupWindow;

import java.io.File;

/**
 * 图片来源选择弹框：相册/拍照
 *
 */

public class ImageSourcePopup extends BasePopupWindow implements View.OnClickListener{
    private Activity activity;
    private TextView fromPhotoView;
    private TextView fromPhotographView;
    private TextView cancelView;
    /**
     * False sends the album choice to the system content picker; true sends it to
     * GroundCommentPhotoActivity with needResult and selectCount as extras.
     */
    private boolean commentMode = false;
    /**
     * Target file for the camera; while it is null, the photograph choice does nothing but
     * dismiss.
     */
    private File photoFile;
    private boolean needResult = false;
    private int selectCount;


    public ImageSourcePopup(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.image_from_type_popup;
    }

    public void setSelectCount(int count){
        this.selectCount=count;
    }

    public void setPhotoFile(File file){
        this.photoFile=file;
    }

    public void setNeedResult(boolean isNeedResult){
        this.needResult=isNeedResult;
    }

    @Override
    protected void initViews() {
        fromPhotoView = (TextView) contentView.findViewById(R.id.tv_from_photo);
        fromPhotographView = (TextView) contentView.findViewById(R.id.tv_from_photograph);
        cancelView = (TextView) contentView.findViewById(R.id.txt_team_space_cancel);

        fromPhotoView.setOnClickListener(this);
        fromPhotographView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setCommentMode(boolean commentMode) {
        this.commentMode = commentMode;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.txt_team_space_cancel:
                dismiss();
                break;
            case R.id.tv_from_photo:
                // The picker accepts any image MIME type through ACTION_GET_CONTENT and offers
                // only openable content.
                if (commentMode == false) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    i.putExtra("data", true);
                    activity.startActivityForResult(i, 4);
                } else {
                    Intent intent = new Intent(activity, GroundCommentPhotoActivity.class);
                    intent.putExtra("isNeedResult", needResult);
                    intent.putExtra("selectCount", selectCount);
                    activity.startActivityForResult(intent, 3);
                }
                // Dismissed right after starting the activity, whichever branch ran.
                dismiss();
                break;
            case R.id.tv_from_photograph:
                //启动相机
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (photoFile != null) {
                        // Without CAMERA permission it only asks for it, and the camera is not
                        // launched by this click.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // 动态申请相机权限
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},  0);
                        }else{
                        ImageUtils.launchCamera(true,activity,photoFile);}
                    }
                } else {
                    // Shown whenever the external storage state is anything other than mounted,
                    // before photoFile or permission are checked.
                    Toast.makeText(activity, "没有找到储存卡!", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
        }

    }
}
