/*
 * Shows one album photo full screen in a zoomable view, loading it with a progress ring and
 * offering the uncompressed original. newInstance nests the caller's extras under "bundle";
 * initViews unpacks the photo, team id and admin flag, finds the views and wires tap-to-close and
 * long-press-to-save. loadData decides whether the original button shows and which URL to load,
 * then loadImage fetches the bitmap through ProgressModelLoader, reporting progress via a Handler,
 * and setScaledBitmap fits the result to the screen. Opening the original rewrites photo.url and
 * records the choice in ImageCacheUtil so later visits skip the compressed copy.
 */
package com.rennorex.footapp.team.space.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.LazyloadFragment;
import com.rennorex.footapp.net.progress.ProgressModelLoader;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.FileUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.ImageCacheUtil;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.progressview.DonutProgress;

import uk.co.senab.photoview.PhotoView;

/**
 * <p/>
 * 相册图片详情页
 *
 */
public class BigImageFragment extends LazyloadFragment {

    private PhotoView photoView;
    /**
     * Starts as photo.url in initViews; loadData may strip the "?imageslim" suffix before loading
     * it.
     */
    private String imageUrl;
    private DonutProgress progressView;

    /**
     * Read for url and size; onClick overwrites url with the original URL.
     */
    SpacePhotoDetail photo;
    TextView originButton;
    private long teamId;
    private int isAdmin;

    /**
     * Stores the extras as a nested Bundle, which initViews reads back under the same "bundle"
     * key.
     */
    public static BigImageFragment newInstance(Bundle extras) {

        BigImageFragment fragment = new BigImageFragment();
        Bundle args = new Bundle();
        args.putBundle("bundle", extras);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Precondition: the arguments hold the nested bundle with a SpacePhotoDetail under
        // "photo"; the reads below rely on it.
        Bundle bundle = null;
        if (getArguments() != null) {
            bundle = getArguments().getBundle("bundle");
        }

        photo = (SpacePhotoDetail) bundle.getSerializable("photo");
        teamId = bundle.getLong("teamid");
        isAdmin = bundle.getInt("isadmin");

        photoView = (PhotoView) findView(R.id.image);
        progressView = (DonutProgress) findView(R.id.circle_progress);
        originButton = (TextView) findView(R.id.imag_origin_btn);
        imageUrl = photo.url;
        // 点击图片关闭页面
        photoView.setOnPhotoTapListener(BigImageViewTapListener.create(this));
        // 长按保存图片到本地
        photoView.setOnLongClickListener(BigImageLongClickListener.create(this));

    }

    /**
     * Finishes the hosting activity rather than removing just this fragment; the tap coordinates
     * are ignored.
     */
    void onViewTap(View view, float x, float y) {
        getActivity().finish();
    }

    /**
     * Returns false, so the long press is not reported as consumed; saving happens later, only if
     * the dialog's confirm callback runs.
     */
    boolean onLongClick(View view) {
            new ConfirmDialog(getActivity(), getString(R.string.tip), getString(R.string.save_pic_local), getString(R.string.save), new StringCallback() {
                @Override
                public void onResult(String inputValue) {
                    // The drawing cache is read between enabling and disabling it, so the saved
                    // PNG is what the view currently renders, after scaling and zoom, not the
                    // downloaded file.
                    photoView.setDrawingCacheEnabled(true);
                    BitmapUtils.saveBitmap(Bitmap.createBitmap(photoView.getDrawingCache()), CommonUtils.getTimeStamp() + ".png");
                    photoView.setDrawingCacheEnabled(false);
                    ToastUtils.showToast(R.string.save_success);
                }
            }).show();
            return false;
    }


    /**
     * 按屏幕宽或高缩放图片并显示
     */
    public void setScaledBitmap(ImageView iv, Bitmap bitmap) {
        // Wider-than-tall images are scaled to the screen width, all others, square ones included,
        // to the screen height, keeping the aspect ratio.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        LogUtil.log("onResourceReady", "", "width: " + width + " height: " + height);
        try {
            if (width > height) {
                // Example: a 2000x1000 bitmap on a 1080-wide screen gives 1080/2000 = 0.54, so the
                // new bitmap is 1080x540.
                float i = DensityUtil.screenWidth * 1.0f / width;
                Matrix matrix = new Matrix();
                matrix.postScale(i * 1.0f, i * 1.0f);
                // 得到新的图片
                Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                iv.setImageBitmap(newbmp);
            } else {
                // Example: a 1000x2000 bitmap with screenHeight 1920 gives 0.96, producing
                // 960x1920.
                float i = DensityUtil.screenHeight * 1.0f / height;
                Matrix matrix = new Matrix();
                matrix.postScale(i * 1.0f, i * 1.0f);
                // 得到新的图片
                Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                iv.setImageBitmap(newbmp);
            }

        } catch (Exception e) {
            // On a scaling failure the stack trace is printed and the view keeps its previous
            // image.
            e.printStackTrace();
        }
    }


    /**
     * Only replaces the field; imageUrl keeps the value taken in initViews.
     */
    public void setPhoto(SpacePhotoDetail photo) {
        this.photo = photo;
    }

    /**
     * 加载图片
     *
     * @param url
     */
    public void loadImage(String url) {

        // Created on the calling thread, so handleMessage runs there; it reads each message's arg1
        // and arg2 as progress done and total.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Integer percent, e.g. arg1 450 and arg2 1000 give 45; the ring shows only from 1
                // to 89 and hides at 0 and from 90 up.
                int percent = 100 * msg.arg1 / msg.arg2;
                if (percent > 0 && percent < 90) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(percent);
                } else {
                    progressView.setVisibility(View.GONE);
                }
                LogUtil.log("imagep", "GlideGlide", "percent: " + percent);

            }
        };
        // Shown up front so the ring appears before the first progress message; both target
        // callbacks hide it again.
        progressView.setVisibility(View.VISIBLE);
        ProgressModelLoader modelLoader = new ProgressModelLoader(handler);
        // using(modelLoader) routes this request through the progress-reporting loader, and
        // asBitmap makes the target receive a Bitmap for setScaledBitmap.
        Glide.with(getActivity())
                .using(modelLoader)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        setScaledBitmap(photoView, resource);
                        progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        progressView.setVisibility(View.GONE);
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.lazy_image_fragment;
    }

    @Override
    protected void loadData() {
        // The original button shows only when the URL contains "imageslim" and no cache entry
        // exists for it; e.g. "x.jpg?imageslim" never opened shows it with photo.size formatted,
        // while an opened one hides it.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains("imageslim") && TextUtils.isEmpty(ImageCacheUtil.getCache(getActivity(), imageUrl, ""))) {
            originButton.setVisibility(View.VISIBLE);
            originButton.setText(String.format(getString(R.string.look_origin2), FileUtils.formatFileSize(photo.size)));
        } else {
            originButton.setVisibility(View.GONE);
        }
        // 查看原图
        originButton.setOnClickListener(BigImageClickListener.create(this));
        // A cache entry, keyed by the compressed URL, means the original was opened before, so the
        // suffix is dropped and the original loads directly.
        if (!TextUtils.isEmpty(ImageCacheUtil.getCache(getActivity(), imageUrl, ""))) {
            imageUrl = imageUrl.replace("?imageslim", "");
        }
        loadImage(imageUrl);

    }

    /**
     * Derives the original from photo.url rather than imageUrl and writes it back, so photo
     * reflects the image now shown.
     */
    void onClick(View view) {
            String url = photo.url;
            String originUrl = url.replace("?imageslim", "");
            photo.url = originUrl;
            loadImage(originUrl);
            // Hidden once the original starts loading; the progress ring reports the download
            // instead.
            originButton.setVisibility(View.GONE);
            // Records that the original was opened, so the next visit loads it directly (see
            // loadData).
            ImageCacheUtil.putCache(getActivity(), url, url);
    }
}
