/*
 * Runs the live camera QR scanner and routes the decoded text to the matching screen. onResume
 * opens the camera through CameraManager once the SurfaceView's surface exists, either directly or
 * from surfaceCreated, and creates a CaptureHandler. getCameraManager and getHandler give
 * CaptureHandler its collaborators, decoded results arrive in handleDecode, and onPause tears both
 * down. handleResult also serves album results, which arrive as LabelEvents from
 * PhotoCodeWallActivity. Links to the app whose path matches open the web login or team-join
 * screen. Other text opens ScanErrorActivity for camera scans or shows an in-place fail overlay
 * for album picks.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.LabelEvent;
import com.rennorex.footapp.mine.qrcode.scanner.CaptureHandler;
import com.google.zxing.Result;
import com.rennorex.footapp.mine.qrcode.scanner.ScanCallback;
import com.rennorex.footapp.mine.qrcode.scanner.camera.CameraManager;
import com.rennorex.footapp.mine.qrcode.view.ScanMaskView;
import com.rennorex.footapp.team.player.activity.JoinTeamActivity;
import com.rennorex.footapp.util.common.LogUtil;

import java.io.IOException;

public class QrcodeScanActivity extends BaseTitleBarActivity implements SurfaceHolder.Callback, ScanCallback {


    private SurfaceView surfaceView;
    private ScanMaskView scanMaskView;
    private CameraManager cameraManager;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume can open the
     * camera at once or must wait for the surface callback.
     */
    private boolean hasSurface;
    private SurfaceHolder surfaceHolder;
    private CaptureHandler captureHandler;
    private FrameLayout scanFailView;


    /**
     * Opens the camera on the given surface, rotated by the current display rotation, and creates
     * the decode handler when none exists; onPause clears it, so each resume gets a new one. An
     * already open camera, an IOException or any RuntimeException from opening all end in the
     * camera_permission toast with no handler created.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (cameraManager.isOpen()) {
            ToastUtils.showToast(R.string.camera_permission);
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder, getDisplayOrientation());
            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, null, "utf-8",cameraManager);
            }
        } catch (IOException ioe) {
            ToastUtils.showToast(R.string.camera_permission);
        } catch (RuntimeException e) {
            ToastUtils.showToast(R.string.camera_permission);
        }
    }

    /**
     * 处理屏幕与摄像头方向差
     * @return 屏幕与摄像头的差值
     */
    private int getDisplayOrientation() {
        // Maps the display's rotation constant to degrees, so ROTATION_90 gives 90; an unmatched
        // value keeps 0.
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return degrees;

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_scan;
    }


    @Override
    public void handleDecode(Result result) {
        // Camera decodes always pass type 1, so text that matches no route opens ScanErrorActivity
        // and ends the scan.
        String str = result.getText();
        LogUtil.e("handleDecode", "str", str);
        handleResult(str, 1);

    }


    /**
     * Type 1 means a camera scan and type 0 an album pick. Text is routed if its host matches the
     * share host (isAppUrl) or if it starts with the share URL. Text containing "login" opens
     * LoginWebActivity, and text containing "teammanagerplayer/sweepcode" opens JoinTeamActivity
     * with type 1; both get the text as extra "str" and finish this screen. Unrouted text with
     * type 1 opens ScanErrorActivity and finishes. With type 0 it shows scanFailView and stops the
     * mask drawing, keeping the camera screen open.
     */
    public void handleResult(String str, int type) {
        if (isAppUrl(str)) {
            // The login check comes first, so text containing both markers goes to
            // LoginWebActivity.
            if (str.contains("login")) {
                Intent intent = new Intent(this, LoginWebActivity.class);
                intent.putExtra("str", str);
                startActivity(intent);
                finish();
            } else if(str.contains("teammanagerplayer/sweepcode")){
                Intent intent = new Intent(this, JoinTeamActivity.class);
                intent.putExtra("str", str);
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            } else if (type == 1) {
                Intent intent = new Intent(this, ScanErrorActivity.class);
                startActivity(intent);
                finish();
            } else {
                scanFailView.setVisibility(View.VISIBLE);
                scanMaskView.setStopDraw(true);
            }
        } else if (str.startsWith(System.getProperty("footapp.shareUrl", "http://www.sampleapp.example/"))) {
            if (str.contains("login")) {
                Intent intent = new Intent(this, LoginWebActivity.class);
                intent.putExtra("str", str);
                startActivity(intent);
                finish();
            } else if(str.contains("teammanagerplayer/sweepcode")){
                Intent intent = new Intent(this, JoinTeamActivity.class);
                intent.putExtra("str", str);
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            } else if (type == 1) {
                Intent intent = new Intent(this, ScanErrorActivity.class);
                startActivity(intent);
                finish();
            } else {
                scanFailView.setVisibility(View.VISIBLE);
                scanMaskView.setStopDraw(true);
            }
        } else {
            if (type == 1) {
                Intent intent = new Intent(this, ScanErrorActivity.class);
                startActivity(intent);
                finish();
            } else {
                scanFailView.setVisibility(View.VISIBLE);
                scanMaskView.setStopDraw(true);
            }
        }
    }

    private boolean isAppUrl(String str) {
        String host = Uri.parse(str).getHost();
        String base = Uri.parse(System.getProperty("footapp.shareUrl", "http://www.sampleapp.example/")).getHost();
        if (host == null || base == null) {
            return false;
        }
        if (base.startsWith("www.")) {
            base = base.substring(4);
        }
        return host.equalsIgnoreCase(base) || host.toLowerCase().endsWith("." + base.toLowerCase());
    }

    @Override
    public void onNoDoubleClick(View v) {

    }


    public void setupScreen() {

        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.code_str);
        setTitleColor(getResources().getColor(R.color.cffffff));
        setRightTitle(R.string.picture);
        surfaceView = (SurfaceView) findViewById(R.id.scanner_surfaceview);
        scanMaskView = (ScanMaskView) findViewById(R.id.viewfinder_view);
        scanMaskView.setButtomText(getString(R.string.code_scan));
        scanFailView = (FrameLayout) findViewById(R.id.scan_fail_view);

        // Tapping the fail overlay hides it and lets the mask draw again, undoing the type 0
        // failure branch of handleResult.
        scanFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanMaskView.setStopDraw(false);
                scanFailView.setVisibility(View.GONE);
            }
        });
    }


    public void initListeners() {
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The album picker is started without waiting for a result; its outcome comes back
                // as a LabelEvent to onAlbumQCode while this activity stays registered on the bus.
                Intent intent = new Intent(QrcodeScanActivity.this, PhotoCodeWallActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Returns null until initCamera creates the handler, and again after onPause clears it.
     */
    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * Receives album decodes posted by PhotoCodeWallActivity. A null or empty label is passed on
     * as an empty string, and type 0 keeps failures on this screen as the overlay.
     */
    @com.squareup.otto.Subscribe
    public void onAlbumQCode(LabelEvent labelEvent) {
        if (!TextUtils.isEmpty(labelEvent.label)) {
            handleResult(labelEvent.label, 0);
        } else{
            handleResult("", 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locked to portrait and kept awake while scanning; both are applied before
        // super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        BusHelper.bus.register(this);
        setupScreen();
        initListeners();
        // setupScreen must already have found surfaceView before its holder is taken here.
        cameraManager = new CameraManager(getApplication());
        surfaceHolder = surfaceView.getHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.bus.unregister(this);
    }


    /**
     * Decoding is stopped and the handler dropped before the camera closes. The surface callback
     * is removed only when no surface exists; a live surface keeps hasSurface true, so the next
     * onResume can reopen the camera directly.
     */
    @Override
    protected void onPause() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        cameraManager.closeDriver();
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanMaskView.setCameraManager(cameraManager); // 设置扫描界面的摄像头
        // A surface that survived the pause is reused at once; otherwise the camera opens from
        // surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }

        scanMaskView.startAnimation();
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // The flag keeps the camera from being opened again while a surface is already recorded.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is reset here; the camera itself is closed in onPause.
        hasSurface = false;
    }


}
