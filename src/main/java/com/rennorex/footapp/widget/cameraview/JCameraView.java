/*
 * A camera screen that stacks a SurfaceView preview with a CaptureLayout pinned to the bottom and
 * turns that layout's callbacks into android.hardware.Camera and MediaRecorder calls. The preview
 * starts only when both an open camera and a created surface exist, so resumeCamera and
 * surfaceCreated each try it, whichever comes last succeeds. Recording unlocks the camera for
 * MediaRecorder and locks it again when the recorder is released. A kept video waits until the
 * right button hands its path and first frame to the CameraListener; the left button deletes it
 * and resumes the preview.
 */
package com.rennorex.footapp.widget.cameraview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.cameraview.listener.CameraListener;
import com.rennorex.footapp.widget.cameraview.listener.CaptureListener;
import com.rennorex.footapp.widget.cameraview.listener.ReturnListener;
import com.rennorex.footapp.widget.cameraview.listener.TypeListener;

import java.io.File;
import java.io.IOException;

/**
 * 拍照/录像界面：上面是相机预览，下面是拍摄按钮（recordButton）。轻触拍照后立即交出照片；长按录像，
 * 松开后可重拍或确认，确认时交出视频文件（存在 setSaveVideoPath 的目录，码率 setMediaQuality）和第一帧
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    private static final String TAG = "JCameraView";

    /**
     * The bottom control layout; its capture, type and return callbacks are all wired in the
     * constructor.
     */
    public CaptureLayout recordButton;

    private final SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady;
    private MediaRecorder mediaRecorder;
    private String saveVideoPath;
    /**
     * Video encoding bit rate in bits per second, passed to setVideoEncodingBitRate.
     */
    private int mediaQuality = 1600000;
    /**
     * Path of the current or last kept recording, or null after deleteVideo or before any
     * recording.
     */
    private String videoFile;
    /**
     * Thumbnail of videoFile, set only when a recording is kept and cleared together with the
     * file.
     */
    private Bitmap firstFrame;
    private CameraListener cameraListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recordButton = new CaptureLayout(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(recordButton, params);
        recordButton.setCaptureLisenter(new CaptureListener() {
            @Override
            public void onTakePicture() {
                takePicture();
            }

            @Override
            public void onRecordShort(long time) {
                // A too-short recording is stopped with discard, so its file is deleted before the
                // message is shown.
                stopRecord(true);
                recordButton.setTextWithAnimation(getContext().getString(R.string.widget_record_too_short));
            }

            @Override
            public void onRecordStart() {
                startRecord();
            }

            @Override
            public void onRecordEnd(long time) {
                stopRecord(false);
            }

            @Override
            public void onZoom(float zoom) {
                zoomTo(zoom);
            }

            @Override
            public void onError() {
                stopRecord(true);
            }
        });
        recordButton.setTypeLisenter(new TypeListener() {
            @Override
            public void onLeftButtonClick() {
                // Retake: deletes the kept file and restarts the preview, which stopped when
                // recording finished.
                deleteVideo();
                startPreview();
            }

            @Override
            public void onRightButtonClick() {
                // Nothing is delivered unless a kept recording exists; firstFrame may still be
                // null if no thumbnail could be made.
                if (cameraListener != null && videoFile != null) {
                    cameraListener.onVideoTaken(videoFile, firstFrame);
                }
            }
        });
        recordButton.setReturnLisenter(new ReturnListener() {
            @Override
            public void onReturn() {
                if (cameraListener != null) {
                    cameraListener.onQuit();
                }
            }
        });
    }

    public void setJCameraLisenter(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
        // Creates the directory if it is missing so startRecord can write into it; the result of
        // mkdirs is not checked.
        File dir = new File(saveVideoPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void setMediaQuality(int bitRate) {
        this.mediaQuality = bitRate;
    }

    /**
     * Opens the default camera only if none is open and the CAMERA permission is granted. If
     * opening throws, camera stays null and startPreview does nothing.
     */
    public void resumeCamera() {
        if (camera == null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                Log.e(TAG, "open camera failed", e);
                camera = null;
            }
        }
        startPreview();
    }

    public void pauseCamera() {
        // Any recording in progress is stopped and deleted before the camera is released, because
        // the recorder uses that camera.
        stopRecord(true);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            // Preview and recording both use a fixed 90 degree rotation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview failed", e);
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    // Decodes the JPEG bytes on the callback thread; null data or a failed decode
                    // is dropped silently.
                    Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null && cameraListener != null) {
                        cameraListener.onPictureTaken(bitmap);
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "take picture failed", e);
        }
    }

    /**
     * Needs an open camera and a save path, otherwise it silently does nothing. The file is named
     * from the current wall-clock milliseconds, so each recording gets a new name.
     */
    private void startRecord() {
        if (camera == null || saveVideoPath == null) {
            return;
        }
        videoFile = saveVideoPath + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
        try {
            // The camera must be unlocked before MediaRecorder.setCamera; the MediaRecorder
            // setters below follow the order that class requires, sources before format, format
            // before encoders, and prepare before start.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncodingBitRate(mediaQuality);
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setOutputFile(videoFile);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start record failed", e);
            // On failure the recorder is released and the camera locked again, so mediaRecorder is
            // null and a later stopRecord returns at once.
            releaseRecorder();
        }
    }

    /**
     * With discard true, or if stop throws (which can happen when almost no data was recorded),
     * the file is deleted. Otherwise a thumbnail of the first frame is made from the finished
     * file.
     */
    private void stopRecord(boolean discard) {
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop record failed", e);
            discard = true;
        }
        releaseRecorder();
        if (discard) {
            deleteVideo();
        } else if (videoFile != null) {
            firstFrame = ThumbnailUtils.createVideoThumbnail(videoFile, MediaStore.Video.Thumbnails.MINI_KIND);
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        // Locks the camera back after MediaRecorder is done with it, so this process can use it
        // again for preview and photos.
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                Log.e(TAG, "lock camera failed", e);
            }
        }
    }

    private void deleteVideo() {
        if (videoFile != null) {
            new File(videoFile).delete();
            videoFile = null;
        }
        firstFrame = null;
    }

    /**
     * Maps drag distance to a zoom step, one step per 10 pixels: 235 px becomes 23, capped at
     * getMaxZoom. Cameras without zoom support ignore it.
     */
    private void zoomTo(float distance) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                int zoom = Math.min(parameters.getMaxZoom(), (int) (distance / 10));
                parameters.setZoom(zoom);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "zoom failed", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Lets a camera opened before the surface existed start its preview now.
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
