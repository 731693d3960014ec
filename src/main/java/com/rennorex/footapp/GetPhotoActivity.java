package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.rennorex.footapp.mine.activity.TailorLogoActivity;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.ImageUtils;
import com.rennorex.util.SharedUtil;

import java.io.File;

/**
 * 选头像：拍照或从相册选一张，裁剪（TailorLogoActivity）后把图片路径存到 "person_filepath"，以 RESULT_OK 返回；
 * 取消时以 RESULT_CANCELED 返回
 */
public class GetPhotoActivity extends Activity implements View.OnClickListener {

    private static final int CAMERA = 1;
    private static final int ALBUM = 2;
    private static final int CLIP = 3;

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_photo);
        findViewById(R.id.btn_get_photo_camera).setOnClickListener(this);
        findViewById(R.id.btn_get_photo_album).setOnClickListener(this);
        findViewById(R.id.btn_get_photo_cancel).setOnClickListener(this);
        cameraFile = CommonUtils.createLogoJpgFile();
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_photo_camera: {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.rennorex.footapp.fileProvider", cameraFile));
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                }
                startActivityForResult(intent, CAMERA);
                break;
            }
            case R.id.btn_get_photo_album: {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, ALBUM);
                break;
            }
            case R.id.btn_get_photo_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    private void clip(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(this, TailorLogoActivity.class);
        intent.putExtra("user_logo_path", path);
        startActivityForResult(intent, CLIP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA:
                clip(cameraFile.getPath());
                break;
            case ALBUM:
                if (data != null && data.getData() != null) {
                    ImageUtils.saveJpegFromIntent(data, cameraFile, 100, this);
                    clip(cameraFile.getPath());
                }
                break;
            case CLIP:
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("logoPath"))) {
                    SharedUtil.putString(getApplicationContext(), "person_filepath", data.getStringExtra("logoPath"));
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
