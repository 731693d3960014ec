package com.rennorex.footapp.mine;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos and videos on the phone: files in the app's external pictures folder, listed by the system media
 * store ("media" provider) as a phone's gallery lists them (newest first).
 */
public class Gallery extends ContentProvider {

    private static final List<Object[]> ITEMS = new ArrayList<>();

    /** Puts the media provider in place with an empty gallery. */
    public static void install() {
        ITEMS.clear();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** A picture taken with the phone: saved as a PNG file and listed in the gallery. */
    public static String addPicture(String name, Bitmap bitmap) {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ITEMS.add(new Object[]{f.getAbsolutePath(), "image/png", System.currentTimeMillis() / 1000 + ITEMS.size(), 0L, false});
        return f.getAbsolutePath();
    }

    /** A picture saved to the phone as the given PNG bytes and listed in the gallery. */
    public static String addPicture(String name, byte[] png) {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(png);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ITEMS.add(new Object[]{f.getAbsolutePath(), "image/png", System.currentTimeMillis() / 1000 + ITEMS.size(), 0L, false});
        return f.getAbsolutePath();
    }

    /** A video on the phone (its bytes are not played here). */
    public static String addVideo(String name, long durationMs) {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        File f = new File(dir, name + ".mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[1024]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ITEMS.add(new Object[]{f.getAbsolutePath(), "video/mp4", System.currentTimeMillis() / 1000 + ITEMS.size(), durationMs, true});
        return f.getAbsolutePath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean video = uri.toString().contains("/video/");
        String[] cols = projection != null ? projection : new String[]{MediaStore.MediaColumns.DATA};
        MatrixCursor c = new MatrixCursor(cols);
        for (int i = ITEMS.size() - 1; i >= 0; i--) {
            Object[] item = ITEMS.get(i);
            if ((Boolean) item[4] != video) {
                continue;
            }
            File f = new File((String) item[0]);
            Object[] row = new Object[cols.length];
            for (int k = 0; k < cols.length; k++) {
                String col = cols[k];
                if (col.equals(MediaStore.MediaColumns.DATA)) {
                    row[k] = item[0];
                } else if (col.equals(MediaStore.MediaColumns.MIME_TYPE)) {
                    row[k] = item[1];
                } else if (col.equals(MediaStore.MediaColumns.DATE_ADDED) || col.equals(MediaStore.MediaColumns.DATE_MODIFIED)) {
                    row[k] = item[2];
                } else if (col.equals(MediaStore.Video.Media.DURATION)) {
                    row[k] = item[3];
                } else if (col.equals(MediaStore.Images.Media.BUCKET_ID)) {
                    row[k] = String.valueOf(f.getParent().hashCode());
                } else if (col.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)) {
                    row[k] = f.getParentFile().getName();
                } else if (col.equals(MediaStore.MediaColumns._ID)) {
                    row[k] = (long) i + 1;
                } else if (col.equals(MediaStore.MediaColumns.SIZE)) {
                    row[k] = f.length();
                } else if (col.equals(MediaStore.MediaColumns.DISPLAY_NAME)) {
                    row[k] = f.getName();
                } else {
                    row[k] = null;
                }
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
