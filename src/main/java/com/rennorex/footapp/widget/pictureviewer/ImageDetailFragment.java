/*
 * Shows one image from a URL with pinch-zoom. initViews must run first, since it sets imageUrl,
 * imageView and attacher, which loadData and the load callbacks use. loadData chooses a GIF
 * request when the URL ends in "gif" and a bitmap request otherwise. Both requests go through a
 * ProgressModelLoader that reports to a Handler driving the donut progress view. Bitmaps are
 * scaled to the screen along their longer side, the load callbacks add long-press save prompts,
 * and a photo tap closes the activity.
 */
package com.rennorex.footapp.widget.pictureviewer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.LazyloadFragment;
import com.rennorex.footapp.net.progress.ProgressModelLoader;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.progressview.DonutProgress;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片查看功能，网络下载，图片保存，gif动画
 */
public class ImageDetailFragment extends LazyloadFragment {
    String imageUrl;
    private ImageView imageView;
    PhotoViewAttacher attacher;
    private DonutProgress progressView;

    /**
     * The URL is kept in the arguments bundle under "url", which initViews reads back, so it
     * survives the system recreating the fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    //保存图片
    public Uri saveBitmap(Context context, String imgUrl, Bitmap bImg) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/ikickerimage";
        // Takes the text after the last slash and replaces its extension with .png, e.g.
        // ".../img/pic.jpg" becomes "pic.png"; with no slash, lastIndexOf gives -1 and the whole
        // string is used.
        String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        fileName = fileName.split("\\.")[0] + ".png";
        File file = new File(path);
        if (!file.exists())
            file.mkdir();
        File fileImg = new File(path, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(fileImg);
            // PNG is lossless, so compress ignores the quality value of 100.
            if (bImg.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                Toast.makeText(context, "保存成功，路径/sd卡/ikickerimage/" + fileName, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The URI is built and the scan broadcast is sent once the file could be opened for writing.
        Uri uri = Uri.fromFile(fileImg);
        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        uri));
        return uri;
    }


    @Override
    public void initViews() {
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        imageView = (ImageView) findView(R.id.image);
        // The attacher wraps imageView for zooming and must exist before any load completes,
        // because both load callbacks set its long-click listener.
        attacher = new PhotoViewAttacher(imageView);
        progressView = (DonutProgress) findView(R.id.circle_progress);
        attacher.setOnPhotoTapListener(TapFinishListener.create(this));
    }

    //缩放图片，使其显示完整
    public void fitBitmap(ImageView imageView, Bitmap b) {
        int w = b.getWidth();
        int h = b.getHeight();
        float scaleProportion = 0.0F;
        try {
            // Landscape images are scaled so their width matches DensityUtil.screenWidth; all
            // others, squares included, are scaled so their height matches screenHeight. For
            // example, 540x300 on a 1080-wide screen gives a factor of 2.0 and a 1080x600 filtered
            // copy.
            if (w > h) {
                //横着
                scaleProportion = DensityUtil.screenWidth * 1.0F / w;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleProportion, scaleProportion);
                imageView.setImageBitmap(Bitmap.createBitmap(b, 0, 0, w, h, matrix, true));
            } else {
                //竖着
                scaleProportion = DensityUtil.screenHeight * 1.0F / h;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleProportion, scaleProportion);
                imageView.setImageBitmap(Bitmap.createBitmap(b, 0, 0, w, h, matrix, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void loadImage(String imgUrl, final ImageView imageView) {
        // The bitmap arrives in BitmapLoadTarget, which fits it and sets the save prompt; GIFs
        // instead go straight into the view via loadGif.
        Glide.with(getActivity())
                .using(new ProgressModelLoader(loadDataIfVisible()))
                .load(imgUrl)
                .asBitmap()
                .into(new BitmapLoadTarget(this, imageView));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_detail;
    }

    public void loadGif(final String gifUrl, final ImageView imageView) {
        Glide.with(getActivity())
                .using(new ProgressModelLoader(loadDataIfVisible()))
                .load(gifUrl)
                .asGif()
                .listener(new GifLoadListener(this, gifUrl, imageView))
                .into(imageView);
    }

    @Override
    protected void loadData() {
        // The suffix test is case-sensitive and checks the very end, so "GIF" or a query string
        // after ".gif" takes the bitmap path.
        if (imageUrl.endsWith("gif")) {
            loadGif(imageUrl, imageView);
        } else {
            loadImage(imageUrl, imageView);
        }
    }


    //图片加载进度
    public Handler loadDataIfVisible() {
        return new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Uses integer math: arg1 3 with arg2 8 gives 37, so the ring shows 37. At 0 or
                // from 90 upward the ring is hidden, so it disappears before loading fully ends.
                int progress = msg.arg1 * 100 / msg.arg2;
                if (progress > 0 && progress < 90) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(progress);
                } else {
                    progressView.setVisibility(View.GONE);
                }

            }
        };
    }
}
