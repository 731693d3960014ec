/*
 * Owns one camera, opened by openDriver and released by closeDriver, and tracks whether its
 * preview is running. requestPreviewFrame installs a one-shot preview callback that posts the
 * frame bytes, preview width and preview height to a Handler. Callers therefore re-request after
 * every frame. It does nothing unless the camera is open and previewing. Every method except the
 * constructor is synchronized on the instance, so open, close, preview changes and frame requests
 * do not interleave.
 */
package com.rennorex.footapp.mine.qrcode.scanner.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的后置摄像头：打开、预览，并把预览画面（YUV 字节和宽高）逐帧交给解码 Handler。
 */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * @param displayOrientation 屏幕旋转角度（0、90、180、270）
     */
    public synchronized void openDriver(SurfaceHolder holder, int displayOrientation) throws IOException {
        // Camera.open opens the first back-facing camera and returns null when the device has
        // none.
        Camera theCamera = Camera.open();
        if (theCamera == null) {
            throw new IOException("没有可用的摄像头");
        }
        try {
            theCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // The camera is released before the exception is rethrown, so a failed setup does not
            // leave it open.
            theCamera.release();
            throw e;
        }
        // 后置摄像头的画面横向，竖屏时转 90 度
        theCamera.setDisplayOrientation((90 - displayOrientation + 360) % 360);
        // For the rotation above, displayOrientation 0 gives 90, 90 gives 0 and 270 gives
        // (90-270+360)%360 = 180; the +360 keeps the value non-negative. camera is assigned only
        // after setup succeeds, so isOpen stays false on failure.
        camera = theCamera;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot callback is cleared before stopping, so no frame is posted
            // after preview ends.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览画面，交给 handler 的 message：obj 为画面字节，arg1、arg2 为宽高
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    // The preview size is read from the camera parameters when each frame arrives;
                    // arg1 carries the width and arg2 the height.
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }
}
