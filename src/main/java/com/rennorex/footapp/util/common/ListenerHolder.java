/*
 * Watches the media store for new images while a page is in the foreground and reports the ones
 * whose path looks like a screenshot. resume registers a ContentObserver on the main looper, each
 * change runs checkLatest to query the newest image, and pause unregisters it. Listener, observer
 * and lastPath belong to one instance, and get creates a new holder on every call, so the same
 * holder must receive both resume and pause.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * 监听系统截屏：媒体库里新增的截图文件交给监听者
 */
public class ListenerHolder {

    /**
     * 截屏完成，fileName 为截图文件路径
     */
    public interface ScreenshotListener {
        void onScreenshot(String fileName);
    }

    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};

    /**
     * 只认最近这么多毫秒内加入的图片，避免把旧截图当成新的
     */
    private static final long MAX_AGE_MILLIS = 10000L;

    private final Context context;

    private ScreenshotListener listener;

    private ContentObserver observer;

    private String lastPath;

    private ListenerHolder(Context context) {
        // The application context is kept so the holder holds no reference to an Activity.
        this.context = context.getApplicationContext();
    }

    public static ListenerHolder get(Context context) {
        return new ListenerHolder(context);
    }

    public void setScreenshotListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    /**
     * 页面回到前台时开始监听
     */
    public void resume() {
        // A second resume without a pause in between returns here, so the observer is never
        // registered twice.
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest(uri != null ? uri : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
        };
        try {
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        } catch (SecurityException e) {
            // If registration is refused, the observer is dropped and the holder stays inactive;
            // pause then does nothing and a later resume tries again.
            observer = null;
        }
    }

    /**
     * 页面离开前台时停止监听
     */
    public void pause() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void checkLatest(Uri uri) {
        Cursor cursor = null;
        try {
            // The query ignores the changed uri and reads the newest row by DATE_ADDED across all
            // external images; uri appears only in the log message.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is stored in seconds, so it is scaled to milliseconds before it is
            // compared with the current time.
            long addedMillis = cursor.getLong(1) * 1000L;
            // A path equal to lastPath was already reported, since one insert can fire several
            // change notifications; an image added more than 10 seconds ago is also skipped.
            if (path == null || path.equals(lastPath) || System.currentTimeMillis() - addedMillis > MAX_AGE_MILLIS) {
                return;
            }
            String lower = path.toLowerCase();
            for (String keyword : KEYWORDS) {
                // The keyword is matched against the whole lowercased path, so a folder name
                // counts as well as a file name; for example .../Pictures/Screenshots/a.png
                // matches "screenshot".
                if (lower.contains(keyword)) {
                    lastPath = path;
                    if (listener != null) {
                        listener.onScreenshot(path);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure, including a refused read of the media store, is logged and otherwise
            // ignored.
            LogUtil.e("ListenerHolder", "checkLatest", uri + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
