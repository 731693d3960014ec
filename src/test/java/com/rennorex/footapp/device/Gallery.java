package com.rennorex.footapp.device;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's gallery: photos and videos in its camera folder, listed by the system media store ("media" provider)
 * as a phone lists them (newest first), each also readable by its content address. A new phone (a new test) starts
 * with an empty gallery.
 */
public class Gallery extends ContentProvider {

    private static final List<Object[]> ITEMS = new ArrayList<>();
    private static Application phone;

    /** Puts the media store on the phone (the device does this at every launch). */
    static void install() {
        items();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The gallery's items: path, mime type, date added, duration, video; emptied for a new phone. */
    static synchronized List<Object[]> items() {
        if (phone != RuntimeEnvironment.getApplication()) {
            phone = RuntimeEnvironment.getApplication();
            ITEMS.clear();
        }
        return ITEMS;
    }

    private static File folder() {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        return dir;
    }

    private static String list(File f, String mime, long durationMs) {
        List<Object[]> items = items();
        items.add(new Object[]{f.getAbsolutePath(), mime, System.currentTimeMillis() / 1000 + items.size(), durationMs,
                mime.startsWith("video/")});
        return f.getAbsolutePath();
    }

    /** A picture file copied onto the phone (the `photo FILE` action): it lands in the camera folder and the gallery. */
    public static String add(File picture) {
        File f = new File(folder(), picture.getName());
        try {
            Files.copy(picture.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new AssertionError("can't copy " + picture + ": " + e);
        }
        return list(f, mime(f), 0L);
    }

    private static String mime(File f) {
        String name = f.getName().toLowerCase();
        return name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
    }

    /** A picture taken with the phone: saved as a PNG file and listed in the gallery. */
    public static String addPicture(String name, Bitmap bitmap) {
        File f = new File(folder(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return list(f, "image/png", 0L);
    }

    /** A picture saved to the phone as the given PNG bytes and listed in the gallery. */
    public static String addPicture(String name, byte[] png) {
        File f = new File(folder(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(png);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return list(f, "image/png", 0L);
    }

    /** A video on the phone (its bytes are not played here). */
    public static String addVideo(String name, long durationMs) {
        File f = new File(folder(), name + ".mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[1024]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return list(f, "video/mp4", durationMs);
    }

    /** The content address of item {@code index} (as the media store hands it out). */
    static Uri uri(int index) {
        boolean video = (Boolean) items().get(index)[4];
        return ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, index + 1);
    }

    /** The item a content address names, or -1 for a folder address. */
    private static int index(Uri uri) {
        try {
            return (int) ContentUris.parseId(uri) - 1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean video = uri.toString().contains("/video/");
        int only = index(uri);
        String[] cols = projection != null ? projection : new String[]{MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        MatrixCursor c = new MatrixCursor(cols);
        List<Object[]> items = items();
        for (int i = items.size() - 1; i >= 0; i--) {
            Object[] item = items.get(i);
            if (only >= 0 ? i != only : (Boolean) item[4] != video) {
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
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int i = index(uri);
        if (i < 0 || i >= items().size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File((String) items().get(i)[0]), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * The media scanner's "scan_file" (MediaStore.scanFile): the file is listed, once, and its content address comes
     * back; the system asks it when an app of an older target gives a camera a file: address to write to.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method)) {
            int i = 0;
            while (i < items().size() && !items().get(i)[0].equals(arg)) {
                i++;
            }
            if (i == items().size()) {
                list(new File(arg), mime(new File(arg)), 0L);
            }
            out.putParcelable(Intent.EXTRA_STREAM, uri(i));
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        int i = index(uri);
        if (i >= 0 && i < items().size()) {
            return (String) items().get(i)[1];
        }
        return uri.toString().contains("/video/") ? "vnd.android.cursor.dir/video" : "vnd.android.cursor.dir/image";
    }

    /**
     * An app saving a picture (MediaStore.Images.Media.insertImage): a new file in the camera folder, listed; the app
     * writes the picture through the content address that comes back.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String mime = values.containsKey(MediaStore.MediaColumns.MIME_TYPE)
                ? values.getAsString(MediaStore.MediaColumns.MIME_TYPE) : "image/jpeg";
        File f = new File(folder(), "IMG_" + System.currentTimeMillis() + "_" + items().size()
                + (mime.endsWith("png") ? ".png" : ".jpg"));
        try {
            f.createNewFile();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        list(f, mime, 0L);
        return uri(items().size() - 1);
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
