/*
 * Shows one image from a TeamZoneDynamic.UrlBean full-screen in a PhotoView, optionally first as
 * the "?imageslim" URL with a button that loads the bare URL and shows the file size. initViews
 * reads the bean from the nested "bundle" argument, picks imageUrl from its isorigin flag and the
 * ImageCacheUtil entry for its url, and wires the tap, long-press and button handlers. loadData
 * later hands imageUrl to loadImage, which fetches a bitmap with Glide and fits it to the screen
 * in showScaledBitmap.
 */
package com.rennorex.footapp.team.space.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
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
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.FileUtils;
import com.rennorex.footapp.util.common.ImageCacheUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.progressview.DonutProgress;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 加载网络图片
 */

public class SpeakImageFragment extends LazyloadFragment {
    /**
     * Read from the "urlBean" key of the inner bundle; its url, isorigin and size drive the origin
     * button.
     */
    private TeamZoneDynamic.UrlBean urlBean;
    private String imageUrl;
    private PhotoView photoView;
    private DonutProgress progressView;
    private TextView originButton;

    public static SpeakImageFragment newInstance(Bundle bundle) {
        SpeakImageFragment fragment = new SpeakImageFragment();
        Bundle args = new Bundle();
        args.putBundle("bundle", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments() != null ? getArguments().getBundle("bundle") : null;
        // The caller must supply the inner bundle with a serialized UrlBean, whose url is the bare
        // image address.
        urlBean = (TeamZoneDynamic.UrlBean) bundle.getSerializable("urlBean");
        photoView = (PhotoView) findView(R.id.image);
        progressView = (DonutProgress) findView(R.id.circle_progress);
        originButton = (TextView) findView(R.id.imag_origin_btn);
        //图片是否显示查看原图按钮
        if( urlBean.isorigin == 1 ) {
            if( TextUtils.isEmpty(ImageCacheUtil.getCache(getActivity(), urlBean.url, "")) ) {
                imageUrl = urlBean.url + "?imageslim";
                originButton.setVisibility(View.VISIBLE);
                originButton.setText(String.format(getString(R.string.look_origin2), FileUtils.formatFileSize(urlBean.size)));
            } else {
                imageUrl = urlBean.url;
                originButton.setVisibility(View.GONE);
            }
        } else {
            // With any other isorigin the bare url loads and the button keeps its layout
            // visibility.
            imageUrl = urlBean.url;
        }
        originButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads urlBean.url directly without changing imageUrl, hides the button and
                // records the url so the next initViews picks the bare address.
                loadImage(urlBean.url);
                originButton.setVisibility(View.GONE);
                ImageCacheUtil.putCache(getActivity(), urlBean.url, urlBean.url);
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A tap closes the whole hosting activity.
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
                        // Snapshot of what the PhotoView currently draws, copied before the
                        // drawing cache is turned off and saved as a JPEG named by timestamp.
                        photoView.setDrawingCacheEnabled(true);
                        Bitmap bitmap = Bitmap.createBitmap(photoView.getDrawingCache());
                        BitmapUtils.saveJpegToFile(bitmap, CommonUtils.getTimeStamp() + ".jpg");
                        photoView.setDrawingCacheEnabled(false);
                        ToastUtils.showToast(R.string.save_success);
                    }
                }).show();
                // Returning false leaves the long press unconsumed for other handlers.
                return false;
            }
        });
    }

    /**
     * 显示按比例缩放图片
     */
    public void showScaledBitmap(ImageView imageView, Bitmap bitmap) {
        // Uniform scale so the larger dimension matches the screen: a 1500x500 bitmap on a
        // 1080-wide screen gets 0.72 and becomes 1080x360, while square or taller images use
        // screenHeight. Exceptions are printed and leave the view as it was.
        int imageWidth = bitmap.getWidth();
        int imageHeigh = bitmap.getHeight();
        float scaleWidth;
        float scaleHeigh;
        try {
            if (imageWidth > imageHeigh) {
                scaleWidth = DensityUtil.screenWidth * 1.0f / imageWidth;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth * 1.0f, scaleWidth * 1.0f);
                Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeigh, matrix, true);
                imageView.setImageBitmap(resizeBmp);
            } else {
                scaleHeigh = DensityUtil.screenHeight * 1.0f / imageHeigh;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleHeigh * 1.0f, scaleHeigh * 1.0f);
                Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeigh, matrix, true);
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
                // Integer percent needs arg2 nonzero; 30 of 200 gives 15 and shows the ring at 15,
                // while 0 or 90 and above hide it.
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
        // Loaded as a bitmap so showScaledBitmap can resize it before display.
        Glide.with(getActivity()).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                showScaledBitmap(photoView, resource);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.speak_image_fragment;
    }

    @Override
    protected void loadData() {
        // Lazy-load hook; it uses imageUrl exactly as initViews chose it.
        loadImage(imageUrl);
    }
}
