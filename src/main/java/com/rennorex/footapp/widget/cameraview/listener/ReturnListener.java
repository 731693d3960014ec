/*
 * Single callback for leaving the camera screen.
 */
package com.rennorex.footapp.widget.cameraview.listener;

/**
 * 拍摄界面返回按钮的回调
 */
public interface ReturnListener {
    void onReturn();
}
