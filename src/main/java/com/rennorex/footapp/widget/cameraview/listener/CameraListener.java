/*
 * Callbacks from JCameraView; url is the saved video file path.
 */
package com.rennorex.footapp.widget.cameraview.listener;

import android.graphics.Bitmap;

/**
 * 拍摄界面的结果：退出、拍到照片、录好视频（文件路径和第一帧）
 */
public interface CameraListener {
    void onQuit();

    void onPictureTaken(Bitmap bitmap);

    void onVideoTaken(String url, Bitmap firstFrame);
}
