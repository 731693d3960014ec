/*
 * Shows one image URL in a PhotoView, fitted to the screen. newInstance stores the URL under
 * "url", onCreate reads it back, and onCreateView inflates the layout and starts the Glide bitmap
 * load, whose result goes through showScaledBitmap. It has no progress indicator and no tap or
 * long-press handling.
 */
package com.rennorex.footapp.team.space.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

import uk.co.senab.photoview.PhotoView;

public class PreviewImageFragment extends Fragment {
    private String imageUrl;

    private PhotoView photoView;

    public static PreviewImageFragment newInstance(String url) {
        PreviewImageFragment fragment = new PreviewImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示按比例缩放图片
     */
    public void showScaledBitmap(ImageView imageView, Bitmap bitmap) {
        // Width above height scales by screenWidth / width, otherwise by screenHeight / height; a
        // 1000x2000 bitmap on a 1920-high screen gets 0.96 and becomes 960x1920. Exceptions are
        // printed and leave the view unchanged.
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

    public void loadImage(String imageUrl, PhotoView photoView) {
        // Only onResourceReady is overridden, so a failed load leaves the view as inflated.
        Glide.with(getActivity()).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                showScaledBitmap(photoView, resource);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without arguments; the value is then passed to Glide
        // as is.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
        photoView = (PhotoView) view.findViewById(R.id.image);
        // The load starts as soon as the view is created rather than through a lazy-load hook.
        loadImage(imageUrl, photoView);
        return view;
    }
}
