/*
 * Scans the device's image media store into albums keyed by bucket id on a background thread and
 * hands the list to the registered callback on the main thread. init must run before the first
 * execute that actually scans, since the scan uses the stored context. The last result stays in
 * the singleton and is reused when execute is called without refresh, and that field is written
 * only on the main thread.
 */
package com.rennorex.footapp.util.scanphotoalbum;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描系统媒体库里的图片，按相册分组；在后台线程扫描，结果在主线程交给回调
 */
public class PhotoAlbumScanner {

    /**
     * 扫描完成
     */
    public interface ScanCallback {
        void onScanFinished(List<PhotoUpImageBucket> buckets);
    }

    private static PhotoAlbumScanner instance;

    private Context context;

    private ScanCallback callback;

    /**
     * 上次扫描的结果
     */
    private List<PhotoUpImageBucket> buckets;

    private PhotoAlbumScanner() {
    }

    public static synchronized PhotoAlbumScanner getInstance() {
        if (instance == null) {
            instance = new PhotoAlbumScanner();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so an Activity passed in is not held by the singleton.
        this.context = context.getApplicationContext();
    }

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    /**
     * @param refresh true 时重新扫描；false 时有上次的结果就直接用
     */
    public void execute(boolean refresh) {
        // Read once here, so a later setCallback does not change who receives this call's result.
        final ScanCallback target = callback;
        final Handler main = new Handler(Looper.getMainLooper());
        // A cached result is still delivered through the main handler, so the callback never runs
        // inside execute itself.
        if (!refresh && buckets != null) {
            final List<PhotoUpImageBucket> cached = buckets;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onScanFinished(cached);
                    }
                }
            });
            return;
        }
        final Context appContext = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread; scan returns what it collected, possibly an empty list,
                // instead of throwing when the query fails.
                final List<PhotoUpImageBucket> result = scan(appContext);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set on the main thread before the callback runs, so the callback can
                        // already rely on the cache.
                        buckets = result;
                        if (target != null) {
                            target.onScanFinished(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static List<PhotoUpImageBucket> scan(Context context) {
        // LinkedHashMap keeps albums in the order their first image appears, which with
        // newest-first sorting puts the album holding the newest image first.
        Map<String, PhotoUpImageBucket> byBucket = new LinkedHashMap<String, PhotoUpImageBucket>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                String bucketId = cursor.getString(1);
                // Images without a bucket id all share one album under the empty key.
                String key = bucketId != null ? bucketId : "";
                PhotoUpImageBucket bucket = byBucket.get(key);
                if (bucket == null) {
                    bucket = new PhotoUpImageBucket();
                    // The album name comes from the first, and so newest, image seen in that
                    // bucket.
                    bucket.bucketName = cursor.getString(2);
                    byBucket.put(key, bucket);
                }
                PhotoUpImageItem item = new PhotoUpImageItem();
                item.imagePath = path;
                bucket.imageList.add(item);
            }
        } catch (Exception e) {
            // Any error keeps the albums collected so far, and the finally block still closes the
            // cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<PhotoUpImageBucket>(byBucket.values());
    }
}
