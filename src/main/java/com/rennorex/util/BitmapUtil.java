/*
 * Camera, gallery, crop and decode helpers for pictures. Taking a photo and saving a gallery
 * result hand straight to ImageUtils in the footapp common package; startCrop only builds the
 * intent for the crop action and leaves starting it to the caller; decodeFile reads the image size
 * first and then decodes at a reduced sample size.
 */
package com.rennorex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.rennorex.footapp.util.common.ImageUtils;

import java.io.File;

/**
 * 拍照、保存相册图片、裁剪和按尺寸解码图片
 */
public class BitmapUtil {

    /**
     * 打开相机，照片存到 photoFile，结果按请求码 6 回到 activity（即 ImageUtils.launchCamera）
     */
    public static void takePhoto(boolean useFileProvider, Activity activity, File photoFile) {
        ImageUtils.launchCamera(useFileProvider, activity, photoFile);
    }

    /**
     * 把相册返回的图片以 JPEG 存到 file（即 ImageUtils.saveJpegFromIntent）
     */
    public static void saveImage(Intent data, File file, int quality, Context context) {
        ImageUtils.saveJpegFromIntent(data, file, quality, context);
    }

    /**
     * 系统裁剪：裁成 width x height，结果写回 uri 指向的文件
     */
    public static Intent startCrop(Uri uri, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1 to 1 fixes a square crop box; outputX and outputY then set the size of
        // the saved picture.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false and EXTRA_OUTPUT set, the crop app writes its result to uri
        // instead of returning a bitmap in the intent; the grant flags let it read and write that
        // uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 解码图片文件，长边缩到 800 像素以内
     */
    public static Bitmap decodeFile(File file) {
        return decodeFile(file, 800);
    }

    /**
     * 解码图片文件，按 2 的倍数缩小，直到长边不超过 requiredSize；文件不存在或解码不了时返回 null
     */
    public static Bitmap decodeFile(File file, int requiredSize) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels; if the
        // file can't be read they stay -1, the loop below does not run, and the second decode
        // returns null.
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int scale = 1;
        // Doubles the sample step until the long side fits: a 3000 x 2000 image with requiredSize
        // 800 goes 3000, 1500, 750, so scale is 4 and the bitmap is about 750 x 500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / scale > requiredSize) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
