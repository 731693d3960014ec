/*
 * Full-screen image page for one LocalMedia. newInstance stores the media in the arguments under
 * "localMedia" and onCreate reads it back. onCreateView inflates the layout and asks Glide for the
 * file as a bitmap. When the bitmap arrives, showScaledBitmap resizes it to the screen and puts it
 * in the PhotoView.
 */
package com.rennorex.footapp.base.album;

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

public class PreviewFragment extends Fragment {
    private PhotoView photoView;
    private LocalMedia media;


    public static PreviewFragment newInstance(LocalMedia media) {
        final PreviewFragment f = new PreviewFragment();
        final Bundle args = new Bundle();
        args.putSerializable("localMedia", media);
        f.setArguments(args);
        return f;
    }

    /**
     * Uses one factor for both axes, so the aspect ratio is kept: a landscape bitmap is fitted to
     * the screen width, and any other, square included, to the screen height. For example, a 2000
     * x 1000 bitmap on a 1080-wide screen gives 1080 / 2000 = 0.54 and a 1080 x 540 copy. An
     * exception while making the copy is printed and leaves the view unchanged.
     */
    public void showScaledBitmap(ImageView imageView, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        try {
            if (width > height) {
                float scaleWidth = ((float) DensityUtil.screenWidth) * 1.0f / ((float) width);
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth * 1.0f, scaleWidth * 1.0f);
                imageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true));
            } else {
                float scaleHeight = ((float) DensityUtil.screenHeight) * 1.0f / ((float) height);
                Matrix matrix = new Matrix();
                matrix.postScale(scaleHeight * 1.0f, scaleHeight * 1.0f);
                imageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImage(LocalMedia media, final PhotoView photoView) {
        Glide.with(getActivity())
                .load(media.getPath())
                .asBitmap()
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        onBitmapReady((Bitmap) resource, glideAnimation);
                    }

                    public void onBitmapReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        showScaledBitmap(photoView, bitmap);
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
        // Reads back the entry newInstance stored; a fragment created without newInstance has no
        // arguments and gets null.
        media = getArguments() != null ? (LocalMedia) getArguments().get("localMedia") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
        photoView = (PhotoView) view.findViewById(R.id.image);
        loadImage(media, photoView);
        return view;
    }
}
