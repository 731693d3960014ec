/*
 * Shows one network image full-screen in a zoomable PhotoView, with an optional button that
 * switches from the "?imageslim" URL to the bare URL. initViews reads the URL from the nested
 * "bundle" argument, decides whether the button shows, and wires the tap, long-press and button
 * handlers. loadData later passes the resulting imageUrl to loadImage, which fetches a bitmap with
 * Glide and hands it to showScaledBitmap to fit it to the screen. ImageCacheUtil keeps, per bare
 * URL, whether the full image was requested before, and that decides the button's visibility on
 * later opens.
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
import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.ImageCacheUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.progressview.DonutProgress;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 加载网络图片
 */

public class ImageViewFragment extends LazyloadFragment {

    /**
     * URL passed to Glide; initViews sets it and the origin button rewrites it, and loadData reads
     * whatever value those left here.
     */
    private String imageUrl;
    private PhotoView photoView;
    private DonutProgress progressView;
    private TextView originButton;

    /**
     * Wraps the caller's bundle under the key "bundle"; initViews reads the "url" string from that
     * inner bundle, so the caller must put it there.
     */
    public static ImageViewFragment newInstance(Bundle bundle) {
        ImageViewFragment fragment = new ImageViewFragment();
        Bundle args = new Bundle();
        args.putBundle("bundle", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Null without arguments; the getString call below needs a real bundle, so the fragment is
        // meant to be built through newInstance.
        Bundle bundle = getArguments() != null ? getArguments().getBundle("bundle") : null;
        photoView = (PhotoView) findView(R.id.image);
        progressView = (DonutProgress) findView(R.id.circle_progress);
        originButton = (TextView) findView(R.id.imag_origin_btn);
        imageUrl = bundle.getString("url");
        // Only URLs carrying the suffix take part in the origin-button logic; for others the
        // button's visibility is left as the layout sets it.
        if (imageUrl.contains("?imageslim")) {
            imageUrl = imageUrl.replace("?imageslim", "");
            // The bare URL is the cache key. An empty lookup means the full image was never
            // requested, so the suffix is put back and the button shown; otherwise the bare URL
            // stays and the button hides. Example: "a.jpg?imageslim" with no entry loads
            // "a.jpg?imageslim"; after one button press later opens load "a.jpg".
            if( TextUtils.isEmpty(ImageCacheUtil.getCache(getActivity(), imageUrl, "")) ) {
                originButton.setVisibility(View.VISIBLE);
                imageUrl += "?imageslim";
            } else {
                originButton.setVisibility(View.GONE);
            }
        }
        originButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips the suffix from the field too, so a later loadData reloads the bare URL;
                // recording the URL in the cache makes the next initViews skip the suffix.
                imageUrl = imageUrl.replace("?imageslim", "");
                loadImage(imageUrl);
                ImageCacheUtil.putCache(getActivity(), imageUrl, imageUrl);
                originButton.setVisibility(View.GONE);
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A single tap closes the whole hosting activity rather than just this page.
                getActivity().finish();
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new ConfirmDialog(getActivity(), getString(R.string.tip), getString(R.string
                        .save_pic_local), getString(R.string.save), new StringCallback() {
                    @Override
                    public void onResult(String result) {
                        // The drawing cache holds what the PhotoView currently draws, zoom
                        // included; it is copied with createBitmap before the cache is disabled
                        // again, and the file is named from CommonUtils.getTimeStamp() plus
                        // ".jpg".
                        photoView.setDrawingCacheEnabled(true);
                        Bitmap bitmap = Bitmap.createBitmap(photoView.getDrawingCache());
                        BitmapUtils.saveJpegToFile(bitmap, CommonUtils.getTimeStamp() + ".jpg");
                        photoView.setDrawingCacheEnabled(false);
                        ToastUtils.showToast(R.string.save_success);
                    }
                }).show();
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view still runs.
                return false;
            }
        });
    }

    /**
     * 显示按比例缩放图片
     */
    public void showScaledBitmap(ImageView imageView, Bitmap bitmap) {
        // Scales uniformly so the larger dimension matches the screen: landscape images by
        // screenWidth, square or portrait ones by screenHeight. On a 1080x1920 screen a 2160x1080
        // bitmap gets factor 0.5 and becomes 1080x540, while a 960x960 bitmap takes the else
        // branch with factor 2.0 and becomes 1920x1920. Multiplying by 1.0f forces float division.
        // Any exception from createBitmap is printed and the view keeps its previous image.
        int imageWidth = bitmap.getWidth();
        int imageHeigh = bitmap.getHeight();
        float scaleWidth;
        float scaleHeigh;
        try {
            if (imageWidth > imageHeigh) {
                scaleWidth = DensityUtil.screenWidth * 1.0f / imageWidth;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth * 1.0f, scaleWidth * 1.0f);
                Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeigh,
                        matrix, true);
                imageView.setImageBitmap(resizeBmp);
            } else {
                scaleHeigh = DensityUtil.screenHeight * 1.0f / imageHeigh;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleHeigh * 1.0f, scaleHeigh * 1.0f);
                Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeigh,
                        matrix, true);
                imageView.setImageBitmap(resizeBmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImage(String imageUrl) {
        Handler myhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Integer arithmetic, so arg2 must be nonzero; arg1 450 with arg2 1000 gives 45
                // and shows the ring, while 0 or anything from 90 up hides it.
                int percent = msg.arg1 * 100 / msg.arg2;
                if (percent > 0 && percent < 90) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(percent);
                } else {
                    progressView.setVisibility(View.GONE);
                }
                LogUtil.print("imagep", "GlideGlide", "percent: " + percent);
            }
        };
        // The progress view is shown before the request and hidden again in onResourceReady or
        // onLoadFailed.
        progressView.setVisibility(View.VISIBLE);
        // Loading as a bitmap lets the result pass through showScaledBitmap before it reaches the
        // view.
        Glide.with(getActivity()).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                showScaledBitmap(photoView, resource);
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
        // Lazy-load hook; it loads imageUrl as initViews or the origin button left it.
        loadImage(imageUrl);
    }
}
