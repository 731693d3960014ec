/*
 * Lets the user pick an image from a gallery or take a photo, launching the chosen source from the
 * host Activity so results come back to that Activity. Callers configure it through setters before
 * showing it. The photo file is for the camera. The album name, id, id type and flags are
 * forwarded to PhotoAlbumActivity when the in-app album page is enabled. Each option dismisses the
 * popup after starting its request.
 */
package com.rennorex.footapp.widget.popup;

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
import com.rennorex.footapp.team.match.matchdetail.activity.PhotoAlbumActivity;
import com.rennorex.footapp.util.common.ImageUtils;

import java.io.File;

/**
 * 图片来源弹出窗口
 */
public class ImageSourcePopup extends BasePopupWindow implements View.OnClickListener {
    private TextView albumText;         // 相册
    private TextView cameraText;        // 拍照
    private TextView cancelText;        // 取消
    private File photoFile;             // 照片文件
    private Activity hostActivity;         // 依赖的Activity
    private String albumName;           // 相册名称
    /**
     * When true, the album option opens PhotoAlbumActivity instead of the system content picker.
     */
    private boolean useAlbumActivity = false;   // 使用相册页面
    private boolean isCupMatch = false;
    private boolean isCup = false;
    private boolean isNeedResult = false;
    private String idType;
    private String id;

    public ImageSourcePopup(Activity context) {
        super(context);
        this.hostActivity = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_from_type_popup;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Both values are passed unchanged to PhotoAlbumActivity as the id and idType extras.
     */
    public void setIdAndType(String id, String idType) {
        this.idType = idType;
        this.id = id;
    }

    public void setNeedResult(boolean needResult) {
        isNeedResult = needResult;
    }

    @Override
    protected void initViews() {
        albumText = (TextView) contentView.findViewById(R.id.tv_from_photo);
        cameraText = (TextView) contentView.findViewById(R.id.tv_from_photograph);
        cancelText = (TextView) contentView.findViewById(R.id.txt_team_space_cancel);
        albumText.setOnClickListener(this);
        cameraText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    public void setUseAlbumActivity(boolean useAlbumActivity) {
        this.useAlbumActivity = useAlbumActivity;
    }

    public void setCup(boolean cup) {
        isCup = cup;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_team_space_cancel:
                dismiss();
                break;
            case R.id.tv_from_photo: {
                // The system picker starts with request code 4 and PhotoAlbumActivity with request
                // code 3, so the host's onActivityResult can tell the two apart.
                if (!useAlbumActivity) {
                    Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    albumIntent.setType("image/*");
                    albumIntent.putExtra("data", true);
                    hostActivity.startActivityForResult(albumIntent, 4);
                } else {
                    Intent intent = new Intent(hostActivity, PhotoAlbumActivity.class);
                    intent.putExtra("isNeedResult", isNeedResult);
                    intent.putExtra("isCupMatch", isCupMatch);
                    intent.putExtra("isCup", isCup);
                    intent.putExtra("id", id);
                    intent.putExtra("albumName", albumName);
                    intent.putExtra("idType", idType);
                    hostActivity.startActivityForResult(intent, 3);
                }
                dismiss();
                break;
            }
            case R.id.tv_from_photograph: {
                // The camera path needs mounted external storage and a photo file set through
                // setPhotoFile. With storage mounted but no file, nothing is launched and the
                // popup still closes.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (photoFile != null) {
                        // 检查摄像头权限
                        if (ActivityCompat.checkSelfPermission(hostActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Without the camera permission, only the request is made, with
                            // request code 0, and the camera is not launched on this tap. The
                            // answer arrives in the host's onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(hostActivity, new String[]{Manifest.permission.CAMERA}, 0);
                        } else {
                            ImageUtils.launchCamera(true, hostActivity, photoFile);
                        }
                    }
                } else {
                    // Shown when external storage is not mounted. The popup is dismissed either
                    // way.
                    Toast.makeText(hostActivity, "没有找到储存卡!", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            }
            default:
                break;
        }
    }
}
