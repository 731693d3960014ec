/*
 * Runs a frame-by-frame decode loop on the main thread. The constructor configures a
 * MultiFormatReader, starts the camera preview and asks CameraManager for one frame. Each frame
 * arrives as a DECODE message and is decoded: a hit ends the loop and goes to the ScanCallback,
 * and a miss requests the next frame. The running flag stops the loop after a hit or after
 * quitSynchronously, which also stops the preview and removes queued frames.
 */
package com.rennorex.footapp.mine.qrcode.scanner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.rennorex.footapp.mine.qrcode.scanner.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码的解码循环：开始预览后逐帧取摄像头画面（YUV），识别出二维码就交给页面，否则再取下一帧。
 */
public final class CaptureHandler extends Handler {

    private static final int DECODE = 1;

    private final ScanCallback activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Cleared on the first successful decode or on quit; after that, late DECODE messages are
     * ignored and no further frames are requested.
     */
    private boolean running = true;

    /**
     * @param decodeFormats 要识别的码制，null 表示二维码
     * @param characterSet  文字编码，可为 null
     */
    public CaptureHandler(ScanCallback activity, Collection<BarcodeFormat> decodeFormats, String characterSet,
                          CameraManager cameraManager) {
        // The handler is bound to the main looper, so decoding runs on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Null or empty formats fall back to QR code only.
        hints.put(DecodeHintType.POSSIBLE_FORMATS,
                decodeFormats == null || decodeFormats.isEmpty() ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        // The preview must be running before requestPreviewFrame, which does nothing otherwise.
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(this, DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running || message.what != DECODE) {
            return;
        }
        byte[] data = (byte[]) message.obj;
        int width = message.arg1;
        int height = message.arg2;
        Result result = null;
        // The luminance plane needs at least width*height bytes; a 640x480 frame, for example,
        // needs 307200. Missing or short frames skip decoding and go straight to requesting the
        // next frame.
        if (data != null && width > 0 && height > 0 && data.length >= width * height) {
            // The first width*height bytes are used as luminance for the full, unmirrored frame.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // 这一帧没有可识别的二维码
            } finally {
                // reset runs whether decoding succeeded or threw, so state from decodeWithState
                // does not carry over to the next frame.
                reader.reset();
            }
        }
        if (result != null) {
            running = false;
            activity.handleDecode(result);
        } else {
            // The camera callback fires only once per request, so every miss must ask for another
            // frame to keep the loop going.
            cameraManager.requestPreviewFrame(this, DECODE);
        }
    }

    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        removeMessages(DECODE);
    }
}
