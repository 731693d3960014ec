/*
 * Contract for a scan screen: it receives the decoded result and exposes its camera manager and
 * decode handler.
 */
package com.rennorex.footapp.mine.qrcode.scanner;

import android.os.Handler;

import com.google.zxing.Result;
import com.rennorex.footapp.mine.qrcode.scanner.camera.CameraManager;

/**
 * 扫码页面：接收识别结果，并提供摄像头和解码用的 Handler
 */
public interface ScanCallback {

    void handleDecode(Result result);

    CameraManager getCameraManager();

    Handler getHandler();
}
