/*
 * Events reported by CaptureButton; times are milliseconds and zoom is upward drag pixels.
 */
package com.rennorex.footapp.widget.cameraview.listener;

/**
 * 拍摄按钮的回调：轻触拍照，长按录像（太短、结束、录像中缩放、出错）
 */
public interface CaptureListener {

    void onTakePicture();

    void onRecordShort(long time);

    void onRecordStart();

    void onRecordEnd(long time);

    void onZoom(float zoom);

    void onError();
}
