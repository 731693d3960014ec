/*
 * Camera launch, saving gallery picks, writing bitmaps to files and rendering views to bitmaps.
 * The camera helpers build one ACTION_IMAGE_CAPTURE intent whose output is the given file and
 * start it with REQUEST_CAMERA, so the caller's onActivityResult can recognise the result; the
 * photo then sits in that file. Gallery picks are decoded from their content URI and re-encoded.
 * Every write ends in the package-level save, which BitmapUtils also calls and which reports
 * success as a boolean.
 */
package com.rennorex.footapp.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 拍照、相册图片保存与截图
 */
public class ImageUtils {

    /**
     * 相机拍照的请求码，结果在 onActivityResult 中按这个码处理
     */
    public static final int REQUEST_CAMERA = 6;

    /**
     * 打开相机，照片存到 photoFile。useFileProvider 为 true 时在 7.0 以上通过 FileProvider 交出文件
     */
    public static void launchCamera(boolean useFileProvider, Activity activity, File photoFile) {
        activity.startActivityForResult(cameraIntent(useFileProvider, activity, photoFile), REQUEST_CAMERA);
    }

    /**
     * 同 launchCamera，另外把来源标记 fromFlag 带在 Intent 上
     */
    public static void launchCameraWithRequest(boolean useFileProvider, Activity activity, File photoFile, int fromFlag) {
        Intent intent = cameraIntent(useFileProvider, activity, photoFile);
        // The extra key is spelled "fromflag" in lowercase; readers must use the same spelling.
        intent.putExtra("fromflag", fromFlag);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private static Intent cameraIntent(boolean useFileProvider, Context context, File photoFile) {
        File parent = photoFile.getParentFile();
        // Parent directories are created first so the camera app has a place to write the file.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Uri uri;
        // Both conditions must hold; with useFileProvider false, a file URI is used even on 7.0
        // and later.
        if (useFileProvider && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.rennorex.footapp.fileProvider", photoFile);
        } else {
            uri = Uri.fromFile(photoFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write to and read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * 把相册返回的图片（data.getData()）以 JPEG 存到 file
     */
    public static void saveJpegFromIntent(Intent data, File file, int quality, Context context) {
        saveFromIntent(data, file, quality, context, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 把相册返回的图片（data.getData()）以 PNG 存到 file
     */
    public static void savePngFromIntent(Intent data, File file, int quality, Context context) {
        saveFromIntent(data, file, quality, context, Bitmap.CompressFormat.PNG);
    }

    private static void saveFromIntent(Intent data, File file, int quality, Context context, Bitmap.CompressFormat format) {
        // A missing intent or URI, for example after the user backs out, writes nothing and
        // reports nothing.
        if (data == null || data.getData() == null) {
            return;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(data.getData());
            // Decodes at full resolution with no sampling. The PNG encoder ignores quality.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                save(bitmap, file, format, quality);
            }
        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal.
            LogUtil.e("ImageUtils", "saveFromIntent", String.valueOf(e));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 以 JPEG 保存到指定路径
     */
    public static void saveJpegToPath(Bitmap bitmap, String path, int quality) {
        save(bitmap, new File(path), Bitmap.CompressFormat.JPEG, quality);
    }

    /**
     * 保存到指定路径，格式按扩展名（.png 存 PNG，其它存 JPEG）
     */
    public static void saveBitmap(Bitmap bitmap, String path, int quality) {
        // The extension check is case-insensitive, so ".PNG" also saves as PNG; any other
        // extension gets JPEG content.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        save(bitmap, new File(path), format, quality);
    }

    static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            // A null bitmap returns false without touching the disk.
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
            // true means no exception was thrown while opening, compressing and flushing.
            return true;
        } catch (Exception e) {
            LogUtil.e("ImageUtils", "save", file + ": " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    // Closing in finally releases the file on both paths.
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 把一个（可能还没显示的）View 按其内容大小画成图片
     */
    public static Bitmap captureView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // Measures at the screen width, or 1080 if DensityUtil has not been initialised, with
            // an unspecified height so the view takes its content height. layout then gives it
            // those bounds.
            int width = View.MeasureSpec.makeMeasureSpec(DensityUtil.screenWidth > 0 ? DensityUtil.screenWidth : 1080, View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(width, height);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Clamping to 1 keeps createBitmap valid for a view that still measures to zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
