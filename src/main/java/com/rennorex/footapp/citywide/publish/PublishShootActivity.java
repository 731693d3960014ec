/*
 * Camera screen that captures a photo or records a video for a post. A photo is saved as a JPEG
 * and passed on right away. A video is first uploaded: the server is asked for upload credentials,
 * the file is queued on the VOD upload client, and the client is started with a callback. When the
 * upload succeeds, the callback builds the media item carrying the returned video id. publishMode,
 * read from the "flag" extra, decides how the media leaves: mode 0 opens the talk publish screen,
 * mode 1 sets an activity result. Any other value just closes the screen.
 */
package com.rennorex.footapp.citywide.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.album.LocalMedia;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.UploadGet;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.ImageUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.easypermissions.EasyPermissions;
import com.rennorex.footapp.widget.cameraview.JCameraView;
import com.rennorex.footapp.widget.cameraview.listener.CameraListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍摄动态
 */

public class PublishShootActivity extends BaseTitleBarActivity {

    @BindView(R.id.iv_quit)
    ImageView iv_quit;

    @BindView(R.id.jcameraview)
    JCameraView mJCameraView;

    @BindView(R.id.ll_progressbar)
    LinearLayout progressbarLayout;
    @BindView(R.id.upload_progressbar)
    ProgressBar uploadProgressbar;

    /**
     * 接收其它界面的地址
     */
    public String city;

    /**
     * 0:跳转发表页 1:返回结果给调用页
     */
    public int publishMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_shoot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom-layout switch and keep-screen-on flag are set before super.onCreate runs.
        setUseCustomLayout(true);
        //设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupScreen();
        loadCity();
        requestPermissions();
        publishMode = getIntent().getIntExtra("flag",0);

        // Created once per activity. It is initialised with its callback later, in startUpload,
        // after a file has been added.
        uploader = new com.alibaba.sdk.android.vod.upload.VODUploadClientImpl(this);
    }

    private String[] permissions2 = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };


    @Override
    protected void onStart() {
        super.onStart();
        // KitKat and later get the sticky immersive flags that hide both status and navigation
        // bars. Older versions only hide the status bar. This is reapplied on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pauseCamera in onPause, so the camera is only held while the screen is in
        // the foreground.
        mJCameraView.resumeCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mJCameraView.pauseCamera();
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void setupScreen() {
        iv_quit.setOnClickListener(view -> finish());

        //设置视频保存路径
        mJCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "iKicker" + File.separator + "video");
        //设置视频质量
        mJCameraView.setMediaQuality(4000000);
        //设置相机监听接口
        mJCameraView.setJCameraLisenter(new CameraListener() {
            @Override
            public void onQuit() {
                finish();
            }

            @Override
            public void onPictureTaken(Bitmap bitmap) {
                Log.i("JCameraView", "bitmap = " + bitmap.getWidth()+"height："+bitmap.getHeight());
                // The bitmap is written at JPEG quality 100 to the file created here, and the
                // media points at that file's path.
                File file = CommonUtils.createLogoJpgFile();
                ImageUtils.saveJpegToPath(bitmap, file.getAbsolutePath(), 100);
                //构造媒体
                LocalMedia media = new LocalMedia();
                media.setPath(file.getAbsolutePath());
                media.setPictureType("picture");

                //根据模式跳转启动
                switch (publishMode) {
                    case 0:
                        ActivityNavigator.getInstance().openPublishTalk(PublishShootActivity.this,city,media);
                        break;
                    case 1:
                        Intent intent = new Intent();
                        intent.putExtra("media", media);
                        setResult(Activity.RESULT_OK, intent);
                        break;
                }
                // Runs after either mode. In mode 1 the result set just above is what the caller
                // receives.
                finish();
            }

            @Override
            public void onVideoTaken(String url, Bitmap firstFrame) {
                // Hides the record button so a second recording cannot start during upload, and
                // shows the progress bar.
                mJCameraView.recordButton.setVisibility(View.GONE);
                progressbarLayout.setVisibility(View.VISIBLE);
                iv_quit.setVisibility(View.VISIBLE);
                //上传文件
                uploadFile(url);
            }
        });
    }

    /**
     * 获取上传凭证并上传视频
     * @param path  路径
     */
    private void uploadFile(String path) {
        CitywideApi citywideApi = new CitywideApi();
        // Takes the text after the last slash, so "/x/y/clip.mp4" gives "clip.mp4". With no slash,
        // lastIndexOf returns -1 and the whole path is kept.
        String filename = path.substring(path.lastIndexOf("/")+1,path.length());
        LogUtil.log("filename","filename","filename:"+filename);

        Map<String, String> query = new HashMap<>();
        query.put("filename", filename);
        query.put("title", filename);
        // The file is queued and the upload started only inside this callback, once the
        // credentials reply has been parsed into UploadGet.
        citywideApi.getVideoUpload(query, response -> {
            UploadGet uploadGet = new Gson().fromJson(response, UploadGet.class);
            com.alibaba.sdk.android.vod.upload.model.VodInfo vodInfo = new com.alibaba.sdk.android.vod.upload.model.VodInfo();
            vodInfo.setTitle(filename);
            vodInfo.setDesc("\u63cf\u8ff0.");
            vodInfo.setCateId(Integer.valueOf(0));
            vodInfo.setIsProcess(Boolean.valueOf(true));
            uploader.addFile(path, vodInfo);
            startUpload(uploadGet);
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

        }
    }

    /**
     * Initialises the uploader with a callback that reuses the credentials from uploadGet, then
     * starts it. addFile must already have queued the path.
     */
    public void startUpload(final UploadGet uploadGet) {
        com.alibaba.sdk.android.vod.upload.VODUploadCallback listener = new com.alibaba.sdk.android.vod.upload.VODUploadCallback() {
            @Override
            public void onUploadTokenExpired() {
                LogUtil.log("onUploadTokenExpired","","onUploadTokenExpired:");
                // Resumes with the same uploadAuth that was first fetched. No new credentials are
                // requested here.
                uploader.resumeWithAuth(uploadGet.uploadAuth);
            }

            @Override
            public void onUploadSucceed(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo fileInfo) {
                // 视频成功上传完毕运行
                LogUtil.log("onUploadSucceed","","info:"+fileInfo.getFilePath());
                LocalMedia media = new LocalMedia();
                media.setLoadPath(fileInfo.getFilePath());
                media.setPath(fileInfo.getFilePath());
                // The video id comes from the credentials reply, not from the upload result. Local
                // path and load path are both set to the uploaded file's path.
                media.videoId = uploadGet.videoid;
                media.setPictureType("video/mp4");
                switch (publishMode) {
                    case 0:
                        ActivityNavigator.getInstance().openPublishTalk(PublishShootActivity.this,city,media);
                        break;
                    case 1:
                        Intent intent = new Intent();
                        intent.putExtra("media", media);
                        setResult(Activity.RESULT_OK, intent);
                        break;
                }
                finish();
            }

            @Override
            public void onUploadProgress(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo fileInfo, long uploadedSize, long totalSize) {
                LogUtil.log("onUploadProgress","","uploadedSize:"+uploadedSize);
                // Multiplying by 100L first keeps the integer division from truncating to zero.
                // Uploading 512 of 2048 gives 51200 / 2048 = 25.
                int progress = (int) (100L * uploadedSize / totalSize);
                uploadProgressbar.setProgress(progress);
            }

            @Override
            public void onUploadFailed(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo fileInfo, String code, String message) {
                // A failure is only logged. The screen stays open with the progress bar shown.
                LogUtil.log("onUploadFailed","","message:"+message);
            }

            @Override
            public void onUploadRetry(String code, String message) {}

            @Override
            public void onUploadRetryResume() {}

            @Override
            public void onUploadStarted(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo fileInfo) {
                LogUtil.log("onUploadStarted","","onUploadStarted:");
                // Each file's upload auth and address are attached when that file starts
                // uploading.
                uploader.setUploadAuthAndAddress(fileInfo,uploadGet.uploadAuth,uploadGet.uploadAddress);
            }
        };

        uploader.init(listener);
        uploader.start();
    }

    com.alibaba.sdk.android.vod.upload.VODUploadClient uploader;

    public void loadCity() {
        // Copies the "city" extra, which is later passed on to the talk publish screen.
        city = getIntent().getStringExtra("city");
    }

    @Override
    public void requestPermissions() {
        if (EasyPermissions.hasPermissions(this, permissions2)) {

        }
    }
}
