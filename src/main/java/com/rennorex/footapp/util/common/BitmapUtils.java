/*
 * Static image helpers that compress a picture file before upload, scale, crop, stack and overlay
 * bitmaps, render views into bitmaps and write results under FileUtils.imageDir. File writes here
 * go through ImageUtils.save, except saveBitmapToGallery, which uses MediaStore. The JPEG and PNG
 * directory saves then send a media-scan broadcast so the gallery sees the file; savePngToPath
 * does not. The only shared context is the application context from AppContextUtils.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.footapp.base.controller.AppContextUtils;

import java.io.File;

/**
 * 图片处理：缩放、裁剪、拼接、截取 View、保存
 */
public class BitmapUtils {

    /**
     * 压缩后的文件就绪
     */
    public interface FileCallback {
        /**
         * Called once per compressImageFile call, on the thread that called it.
         */
        void onFileReady(File file);
    }

    /**
     * 上传前压缩：长边不超过 1280 像素，JPEG 质量 80，存到缓存目录后交给回调；压缩失败时交回原文件
     */
    public static void compressImageFile(String path, FileCallback callback) {
        File source = new File(path);
        // Starts as the source so the callback still receives a usable file when decoding or
        // saving fails.
        File target = source;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles a power-of-two sample until the longer side divided by it is at most 1280. For
        // example, 4000×3000 tries 2 (2000), then 4 (1000), so it decodes at about 1000×750. If
        // the bounds read fails the sizes are -1, and the sample stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            // The millisecond timestamp keeps the names of successive compressed files apart.
            File compressed = new File(AppContextUtils.getAppContext().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            if (ImageUtils.save(bitmap, compressed, Bitmap.CompressFormat.JPEG, 80)) {
                target = compressed;
            }
        }
        // Everything above runs synchronously, so the file is complete by the time the callback
        // gets it.
        callback.onFileReady(target);
    }

    /**
     * 按比例缩小，例如 2.0 得到宽高各一半的图
     */
    public static Bitmap shrinkBitmap(Bitmap bitmap, float factor) {
        // Each side is divided by factor and clamped to at least one pixel; 1000×600 with factor 3
        // gives 333×200.
        int width = Math.max(1, (int) (bitmap.getWidth() / factor));
        int height = Math.max(1, (int) (bitmap.getHeight() / factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 缩放到指定宽高
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // Per-axis scale is target over source. For example, 200×100 to 100×100 gives 0.5 and 1.0,
        // applied with filtering by createBitmap.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmapToSize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 截取 (x, y) 起 width × height 的区域
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        // The region must lie inside the source, or Bitmap.createBitmap throws
        // IllegalArgumentException.
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    /**
     * 上下拼接：top 在上，bottom 在下，宽度取两者较大者
     */
    public static Bitmap concatBitmapsVertically(Bitmap top, Bitmap bottom) {
        int width = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The white fill shows where the narrower image does not reach the full width. A 300-wide
        // top over a 200-wide bottom leaves a 100-pixel white strip to the right of bottom.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        // bottom starts at y equal to top's height, so the two never overlap.
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }

    /**
     * 把 front 画在 background 上（左上角对齐）
     */
    public static Bitmap overlayBitmap(Bitmap background, Bitmap front) {
        // The result takes the background's size, so any part of front beyond it is clipped.
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(front, 0, 0, null);
        return result;
    }

    /**
     * 把 View 当前显示的内容画成图片；View 还没有大小时返回 null
     */
    public static Bitmap viewToBitmap(View view) {
        // An unlaid-out view has zero size, and createBitmap rejects zero dimensions, hence null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first makes the view's transparent areas come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 截取整个容器（包括滚动出屏幕的子 View），高度为所有子 View 高度之和
     */
    public static Bitmap captureViewGroup(ViewGroup group) {
        int height = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            height += group.getChildAt(i).getHeight();
        }
        // Taking the larger of the children's sum and the group's own height means the bitmap is
        // never shorter than the container.
        height = Math.max(height, group.getHeight());
        // Clamping to 1 keeps createBitmap from throwing when the group has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, group.getWidth()), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        group.draw(canvas);
        return bitmap;
    }

    /**
     * 以 JPEG 存到图片目录下的 fileName，返回完整路径
     */
    public static String saveJpegToFile(Bitmap bitmap, String fileName) {
        File file = new File(FileUtils.imageDir, fileName);
        // save's result is not checked, so the path is returned whether or not the write
        // succeeded.
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, 100);
        // Lets the gallery pick up the new file without waiting for a full media rescan.
        notifyGallery(file);
        return file.getAbsolutePath();
    }

    /**
     * 以 PNG 存到图片目录下的 fileName，返回完整路径
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(FileUtils.imageDir, fileName);
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG, 100);
        notifyGallery(file);
        return file.getAbsolutePath();
    }

    /**
     * 以 PNG 存到图片目录，文件名为 name + ".png"，返回完整路径
     */
    public static String savePngToPath(String name, Bitmap bitmap) {
        File file = new File(FileUtils.imageDir, name + ".png");
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG, 100);
        // Unlike the two methods above, no media-scan broadcast is sent.
        return file.getAbsolutePath();
    }

    /**
     * 存入系统相册
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        // Inserts through the content resolver with the current time in milliseconds as the title
        // and an empty description. The returned URI string is dropped.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, String.valueOf(System.currentTimeMillis()), "");
    }

    private static void notifyGallery(File file) {
        // Broadcast failures are swallowed so the save methods still return their path.
        try {
            AppContextUtils.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception ignored) {
        }
    }
}
