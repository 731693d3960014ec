/*
 * A capture button that tells a tap from a long press by posting a delayed start-record task on
 * the main looper and cancelling it on release. Once recording starts, a second task redraws every
 * 50 ms and ends the recording when duration elapses. Touch handling, both tasks and onDraw share
 * the recording flag and the start time. The CaptureListener hears about a photo, the start of a
 * recording, its end or a too-short recording, and upward drags as zoom.
 */
package com.rennorex.footapp.widget.cameraview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rennorex.footapp.widget.cameraview.listener.CaptureListener;

/**
 * 拍摄按钮：轻触拍照，长按开始录像、松开结束（不足 1.5 秒算太短），录满 duration 毫秒自动结束；
 * 录像时按钮外圈显示进度，手指上移时报告缩放。setButtonFeatures：0x101 只拍照、0x102 只录像、0x103 都可以
 */
public class CaptureButton extends View {

    private static final int ONLY_CAPTURE = 0x101;
    private static final int ONLY_RECORDER = 0x102;
    /**
     * Milliseconds the finger must stay down before recording begins.
     */
    private static final long LONG_PRESS = 500;
    /**
     * Recordings shorter than this are reported with onRecordShort instead of onRecordEnd.
     */
    private static final long MIN_RECORD = 1500;

    private final int buttonSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    /**
     * Main-looper handler, so both runnables run on the UI thread and may call invalidate and the
     * listener directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptureListener listener;
    private int duration = 10 * 1000;
    private boolean captureEnabled = true;
    private int features = 0x103;
    private boolean recording;
    /**
     * Set once recording has begun for the current touch and cleared on ACTION_DOWN. If the
     * timeout ends a recording while the finger is still down, recording is false but this stays
     * true, so the later ACTION_UP does not also take a picture.
     */
    private boolean recordStarted;
    private long recordStart;
    private float downY;

    /**
     * Posted LONG_PRESS ms after ACTION_DOWN. If features is ONLY_CAPTURE it returns without
     * setting recordStarted, so a long press in that mode is still treated as a tap on release.
     */
    private final Runnable startRecord = new Runnable() {
        @Override
        public void run() {
            if (features == ONLY_CAPTURE) {
                return;
            }
            recording = true;
            recordStarted = true;
            recordStart = SystemClock.uptimeMillis();
            if (listener != null) {
                listener.onRecordStart();
            }
            handler.post(progress);
        }
    };

    /**
     * Repeats every 50 ms while recording so the arc grows, and calls stopRecord once duration has
     * passed. It stops by itself when recording is false.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            invalidate();
            if (SystemClock.uptimeMillis() - recordStart >= duration) {
                stopRecord();
            } else {
                handler.postDelayed(this, 50);
            }
        }
    };

    public CaptureButton(Context context, int buttonSize) {
        super(context);
        this.buttonSize = buttonSize;
    }

    public void setCaptureLisenter(CaptureListener listener) {
        this.listener = listener;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCaptureEnabled(boolean enabled) {
        this.captureEnabled = enabled;
    }

    public void setButtonFeatures(int state) {
        this.features = state;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for buttonSize in both directions unless the parent's measure spec limits it.
        setMeasuredDimension(resolveSize(buttonSize, widthMeasureSpec), resolveSize(buttonSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = buttonSize / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#EEDCDCDC"));
        // The outer disc grows to the full radius while recording and is three quarters of it
        // otherwise; the inner disc shrinks from 0.55 to 0.4 of it.
        canvas.drawCircle(cx, cy, recording ? outer : outer * 0.75f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, recording ? outer * 0.4f : outer * 0.55f, paint);
        if (recording) {
            float stroke = buttonSize / 15f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.parseColor("#3DBA6C"));
            // The arc box is inset by half the stroke width so the stroke stays inside the outer
            // circle.
            arc.set(cx - outer + stroke / 2, cy - outer + stroke / 2, cx + outer - stroke / 2, cy + outer - stroke / 2);
            // Fraction of duration elapsed turned into degrees: after 2500 ms of a 10000 ms
            // duration the sweep is 90. It starts at -90, the top, and is capped at 360.
            float sweep = 360f * (SystemClock.uptimeMillis() - recordStart) / duration;
            canvas.drawArc(arc, -90, Math.min(360f, sweep), false, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the touch unconsumed, so no gesture begins.
        if (!captureEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                recordStarted = false;
                // The long-press timer starts here; ACTION_UP and ACTION_CANCEL remove it if it
                // has not fired yet.
                handler.postDelayed(startRecord, LONG_PRESS);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Zoom is reported only while recording and only when the finger is above its down
                // point. The value is the distance in pixels moved upward.
                if (recording && listener != null && downY > event.getY()) {
                    listener.onZoom(downY - event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(startRecord);
                if (recording) {
                    stopRecord();
                } else if (!recordStarted && features != ONLY_RECORDER && listener != null) {
                    listener.onTakePicture();
                }
                return true;
            // A cancelled gesture ends a running recording but never takes a picture.
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(startRecord);
                if (recording) {
                    stopRecord();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Clears the flag first so a pending progress task exits, then removes it. The duration
     * decides the callback: 900 ms gives onRecordShort(900), and 2000 ms gives onRecordEnd(2000).
     */
    private void stopRecord() {
        recording = false;
        handler.removeCallbacks(progress);
        invalidate();
        long time = SystemClock.uptimeMillis() - recordStart;
        if (listener != null) {
            if (time < MIN_RECORD) {
                listener.onRecordShort(time);
            } else {
                listener.onRecordEnd(time);
            }
        }
    }
}
