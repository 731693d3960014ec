/*
 * Screen that crops an image file and returns the path of the result. Builder packs the aspect
 * ratio, paths and the free-crop and round flags into an Intent and starts this activity for a
 * result. onCreate reads them back, settles the output path and decodes the source downsampled.
 * The right title button runs clip, which crops, optionally masks to an oval on white, writes JPEG
 * at quality 90 and returns the path. ClipResult reads that path from the returned Intent;
 * cancelling or a failed decode ends with RESULT_CANCELED.
 */
package com.rennorex.footapp.util.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：按给定的宽高比从图片中间裁出一块（自由裁剪时保留整张图片），圆形裁剪时圆外填白色，
 * 以 JPEG 保存到输出路径，并把路径作为结果返回。
 */
public class ClipImageActivity extends BaseTitleBarActivity {

    /**
     * Builder.start, onCreate and ClipResult share these extra keys. Renaming one means the writer
     * and the reader must change together.
     */
    private static final String EXTRA_ASPECT_X = "clip_aspect_x";
    private static final String EXTRA_ASPECT_Y = "clip_aspect_y";
    private static final String EXTRA_SOURCE_PATH = "clip_source_path";
    private static final String EXTRA_OUTPUT_PATH = "clip_output_path";
    private static final String EXTRA_OUTPUT_DIR = "clip_output_dir";
    private static final String EXTRA_FREE_CROP = "clip_free_crop";
    private static final String EXTRA_ROUND = "clip_round";
    private static final String EXTRA_RESULT_PATH = "clip_result_path";

    /** 图片的最长边不超过这个值，避免大图占用过多内存 */
    private static final int MAX_SIDE = 2048;

    /**
     * Filled from the Intent in onCreate and read by clip.
     */
    private int aspectX;
    private int aspectY;
    private boolean freeCrop;
    private boolean round;
    private String outputPath;
    /**
     * Decoded once in onCreate and reused by every clip call. onCreate finishes the screen when
     * the decode returns null.
     */
    private Bitmap sourceBitmap;

    /**
     * prepare, builder and getBuilder do the same thing, each returning a fresh Builder with
     * default values.
     */
    public static Builder prepare() {
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * 裁剪参数
     */
    public static class Builder {
        /**
         * With no aspect set, the crop defaults to 1:1.
         */
        private int aspectX = 1;
        private int aspectY = 1;
        private String sourcePath;
        private String outputPath;
        private String outputDir;
        private boolean freeCrop;
        private boolean round;

        public Builder aspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder aspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        /**
         * These setters, like sourcePath and setSourcePath, are aliases that delegate to the
         * plain-named setters, so both spellings store the same field.
         */
        public Builder setAspectX(int aspectX) {
            return aspectX(aspectX);
        }

        public Builder setAspectY(int aspectY) {
            return aspectY(aspectY);
        }

        public Builder inputPath(String path) {
            this.sourcePath = path;
            return this;
        }

        public Builder sourcePath(String path) {
            return inputPath(path);
        }

        public Builder setSourcePath(String path) {
            return inputPath(path);
        }

        public Builder outputPath(String path) {
            this.outputPath = path;
            return this;
        }

        /**
         * 输出到这个目录下的新文件
         */
        public Builder setOutputDir(String dir) {
            // The directory is used only when no output path is given. onCreate then creates a
            // file named clip_ plus the current milliseconds plus .jpg inside it.
            this.outputDir = dir;
            return this;
        }

        public Builder freeCrop(boolean freeCrop) {
            this.freeCrop = freeCrop;
            return this;
        }

        public Builder setRound(boolean round) {
            this.round = round;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ClipImageActivity.class);
            // Every field is written, null paths included; onCreate supplies the defaults for
            // anything missing or null.
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            intent.putExtra(EXTRA_SOURCE_PATH, sourcePath);
            intent.putExtra(EXTRA_OUTPUT_PATH, outputPath);
            intent.putExtra(EXTRA_OUTPUT_DIR, outputDir);
            intent.putExtra(EXTRA_FREE_CROP, freeCrop);
            intent.putExtra(EXTRA_ROUND, round);
            // The caller receives the result in onActivityResult under this requestCode.
            // ClipResult.fromIntent then extracts the path.
            activity.startActivityForResult(intent, requestCode);
        }

        public void startForResult(Activity activity, int requestCode) {
            start(activity, requestCode);
        }
    }

    /**
     * 裁剪结果：裁剪后图片的路径
     */
    public static class ClipResult {
        private final String path;

        private ClipResult(String path) {
            this.path = path;
        }

        /**
         * A null Intent, as after a cancel, which sets no data, gives a ClipResult whose path is
         * null.
         */
        public static ClipResult fromIntent(Intent data) {
            return new ClipResult(data == null ? null : data.getStringExtra(EXTRA_RESULT_PATH));
        }

        public static ClipResult from(Intent data) {
            return fromIntent(data);
        }

        /**
         * getPath, getOutputPath, getClipPath and getResultPath all return this same value.
         */
        public String getPath() {
            return path;
        }

        public String getOutputPath() {
            return path;
        }

        public String getClipPath() {
            return path;
        }

        public String getResultPath() {
            return path;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(R.string.clip_image_title);
        setRightTitle(R.string.clip_image_done);
        // The left title button cancels without saving and returns no data.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // NoDoubleClickListener is used here so a rapid double tap does not run clip twice.
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clip();
            }
        });

        Intent intent = getIntent();
        // Values below 1 are raised to 1, so clip never divides by zero; for example, an aspectX
        // of 0 becomes 1. Larger ratios pass through as they are.
        aspectX = Math.max(1, intent.getIntExtra(EXTRA_ASPECT_X, 1));
        aspectY = Math.max(1, intent.getIntExtra(EXTRA_ASPECT_Y, 1));
        freeCrop = intent.getBooleanExtra(EXTRA_FREE_CROP, false);
        round = intent.getBooleanExtra(EXTRA_ROUND, false);
        outputPath = intent.getStringExtra(EXTRA_OUTPUT_PATH);
        String outputDir = intent.getStringExtra(EXTRA_OUTPUT_DIR);
        // An explicit output path wins. Otherwise a timestamped file goes in the given directory,
        // or in the app cache directory when no directory was given.
        if (outputPath == null) {
            File dir = outputDir != null ? new File(outputDir) : getCacheDir();
            outputPath = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg").getPath();
        }

        // The title listeners are already set at this point. A null result ends the screen at once
        // with a toast and RESULT_CANCELED.
        sourceBitmap = decode(intent.getStringExtra(EXTRA_SOURCE_PATH));
        if (sourceBitmap == null) {
            ToastUtils.showToast(R.string.clip_image_failed);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.iv_clip_image);
        imageView.setImageBitmap(sourceBitmap);
    }

    private Bitmap decode(String path) {
        // A null path or a missing file returns null without touching BitmapFactory.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size into options; it does not allocate pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until both sides divided by it are at most 2048. For example, a
        // 5000x3000 image tries 1, then 2 (2500 is still too wide), then 4, giving about 1250x750.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        // New Options are created so inJustDecodeBounds is false again and the second decode
        // returns real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 裁剪并保存，成功时返回结果路径
     */
    private void clip() {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // The rectangle starts as the whole image, which is the result when freeCrop is on.
        Rect rect = new Rect(0, 0, width, height);
        if (!freeCrop) {
            // 按宽高比取图片中间最大的一块
            if ((long) width * aspectY > (long) height * aspectX) {
                // Long products avoid int overflow. In this branch the image is wider than the
                // ratio, so it keeps the full height and centres a narrower width. For example,
                // 1600x900 at 1:1 gives clipWidth 900, left 350 and right 1250.
                int clipWidth = (int) ((long) height * aspectX / aspectY);
                rect.left = (width - clipWidth) / 2;
                rect.right = rect.left + clipWidth;
            } else {
                // Otherwise the full width is kept. For example, 900x1600 at 16:9 compares 8100
                // with 25600, takes this branch, and gets clipHeight 900*9/16 = 506 and top
                // (1600-506)/2 = 547.
                int clipHeight = (int) ((long) width * aspectY / aspectX);
                rect.top = (height - clipHeight) / 2;
                rect.bottom = rect.top + clipHeight;
            }
        }
        // The output bitmap is exactly the crop size, and target maps the source rectangle onto it
        // 1:1.
        Bitmap clipped = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect target = new Rect(0, 0, rect.width(), rect.height());
        if (round) {
            // JPEG has no alpha, so the area outside the oval is filled white first.
            canvas.drawColor(Color.WHITE);
            Bitmap circle = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            Canvas circleCanvas = new Canvas(circle);
            // The oval fills the whole crop rectangle, so it is a circle only when the crop is
            // square, such as with a 1:1 ratio.
            circleCanvas.drawOval(new android.graphics.RectF(target), paint);
            // SRC_IN keeps source pixels only where the oval was drawn, leaving the rest
            // transparent in circle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            circleCanvas.drawBitmap(sourceBitmap, rect, target, paint);
            // The transfer mode is cleared so the masked picture is composited onto the white
            // background normally.
            paint.setXfermode(null);
            canvas.drawBitmap(circle, 0, 0, paint);
        } else {
            canvas.drawBitmap(sourceBitmap, rect, target, paint);
        }

        File outFile = new File(outputPath);
        // The parent directory is created if needed. If creation fails, the FileOutputStream below
        // throws, which takes the failure path.
        if (outFile.getParentFile() != null) {
            outFile.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            // A false return from compress is turned into an IOException, so it shares the
            // toast-and-stay path with write errors.
            if (!clipped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG compress returned false");
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.clip_image_failed);
            // On failure no result is set and the screen stays open, so the user can tap done
            // again or go back.
            return;
        } finally {
            // The stream is closed in finally whether the write succeeded or not; errors while
            // closing are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        Intent data = new Intent();
        // ClipResult reads the path from this key; this is the only path that ends with RESULT_OK.
        data.putExtra(EXTRA_RESULT_PATH, outFile.getPath());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Title clicks go through the listeners set in onCreate, so this override does nothing.
     */
    @Override
    public void onNoDoubleClick(View v) {
    }
}
