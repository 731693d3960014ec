/*
 * Reads images, videos or both from MediaStore on a new background thread and posts the folder
 * list to the main thread. loadFolders runs one query per media kind, and each query appends rows
 * whose file still exists to a shared Item list. The list is then sorted newest first and grouped
 * by parent directory. The first folder always holds every item, and the directory folders follow
 * in the order their newest item appears. An empty result gives an empty list with no such first
 * folder.
 */
package com.rennorex.footapp.base.album;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.rennorex.footapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统媒体库读取本地图片和视频，按所在文件夹分组。第一个文件夹包含全部媒体，按时间从新到旧排列。
 * 读取在后台线程进行，结果在主线程交给回调。
 */
public class AlbumMediaLoader {

    /** 图片和视频 */
    public static final int TYPE_ALL = 0;
    /** 只有图片 */
    public static final int TYPE_IMAGE = 1;
    /** 只有视频 */
    public static final int TYPE_VIDEO = 2;

    private final Context context;
    private final int mediaType;
    private final long bucketId;

    /**
     * @param mediaType  TYPE_ALL、TYPE_IMAGE 或 TYPE_VIDEO
     * @param showCamera 是否显示拍照入口，由页面自己处理，这里不影响读取
     * @param bucketId   只读取这个相册的媒体，0 表示全部相册
     */
    public AlbumMediaLoader(Context context, int mediaType, boolean showCamera, long bucketId) {
        // Only the application context is kept, so the loader and its thread hold no reference to
        // the Context passed in.
        this.context = context.getApplicationContext();
        this.mediaType = mediaType;
        this.bucketId = bucketId;
    }

    public void loadAllMedia(final AlbumLoader.OnAlbumLoadedListener listener) {
        // Bound to the main looper, so the listener runs on the UI thread whatever thread called
        // loadAllMedia.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMediaFolder> folders = loadFolders();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataLoaded(folders);
                    }
                });
            }
        }).start();
    }

    /**
     * Pairs each media with its DATE_ADDED value, which LocalMedia has no field for, so the merged
     * list can be sorted.
     */
    private static class Item {
        LocalMedia media;
        long date;
    }

    private List<LocalMediaFolder> loadFolders() {
        List<Item> items = new ArrayList<>();
        // Any mediaType other than TYPE_VIDEO queries images, and any other than TYPE_IMAGE
        // queries videos, so TYPE_ALL runs both queries.
        if (mediaType != TYPE_VIDEO) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, items);
        }
        if (mediaType != TYPE_IMAGE) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, items);
        }
        // Each query is already in descending order, but the images and videos lists are appended
        // one after the other, so the combined list is sorted again, newest first. For example,
        // dates 200, 300, 250 become 300, 250, 200. The sort is stable, so items with equal dates
        // keep images ahead of videos.
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return a.date == b.date ? 0 : (a.date > b.date ? -1 : 1);
            }
        });

        List<LocalMediaFolder> folders = new ArrayList<>();
        // With no media, no all-media folder is made and callers get a list of size zero.
        if (items.isEmpty()) {
            return folders;
        }
        LocalMediaFolder allFolder = new LocalMediaFolder();
        allFolder.setName(context.getString(mediaType == TYPE_VIDEO ? R.string.album_all_video : R.string.album_all));
        folders.add(allFolder);
        // A LinkedHashMap keeps directories in first-seen order, and since the items are sorted
        // newest first, the folders end up ordered by their newest media.
        Map<String, LocalMediaFolder> byDir = new LinkedHashMap<>();
        for (Item item : items) {
            LocalMedia media = item.media;
            allFolder.getImages().add(media);
            File parent = new File(media.getPath()).getParentFile();
            // A path with no parent is grouped under the empty string, and that folder's name is
            // the empty string too.
            String dir = parent == null ? "" : parent.getPath();
            LocalMediaFolder folder = byDir.get(dir);
            if (folder == null) {
                folder = new LocalMediaFolder();
                folder.setPath(dir);
                folder.setName(parent == null ? dir : parent.getName());
                // The first item seen for a directory is its newest, so it becomes that folder's
                // cover.
                folder.setFirstImagePath(media.getPath());
                byDir.put(dir, folder);
            }
            folder.getImages().add(media);
        }
        // The all-media cover is the newest item overall; items is known to be non-empty here.
        allFolder.setFirstImagePath(items.get(0).media.getPath());
        folders.addAll(byDir.values());
        // Counts are set only after all items are added, and this includes the all-media folder.
        for (LocalMediaFolder folder : folders) {
            folder.setImageNum(folder.getImages().size());
        }
        return folders;
    }

    /**
     * Appends to items and returns nothing. A failed or empty query just adds nothing.
     */
    private void query(Uri uri, boolean video, List<Item> items) {
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED};
        String selection = null;
        String[] args = null;
        // A bucketId of 0 means no filter. Otherwise the matching BUCKET_ID column is compared
        // with the id passed as a string argument.
        if (bucketId != 0) {
            selection = (video ? MediaStore.Video.Media.BUCKET_ID : MediaStore.Images.Media.BUCKET_ID) + "=?";
            args = new String[]{String.valueOf(bucketId)};
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, args,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is DATA, 1 is MIME_TYPE, 2 is
                // DATE_ADDED, and 3 is DURATION, which exists only for videos.
                String path = cursor.getString(0);
                // Rows with a null path, or whose file no longer exists on disk, are skipped.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                String mimeType = cursor.getString(1);
                media.setPictureType(mimeType != null ? mimeType : (video ? "video/*" : "image/*"));
                if (video) {
                    // Column 3 is read only for videos, because the image projection has only
                    // three columns.
                    media.setDuration(cursor.getLong(3));
                }
                Item item = new Item();
                item.media = media;
                item.date = cursor.getLong(2);
                items.add(item);
            }
        } catch (RuntimeException e) {
            // 没有读取权限时系统会抛出异常，此时按没有媒体处理
            e.printStackTrace();
        } finally {
            // Closing the cursor in finally runs on the normal path, after an early return and
            // after a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
