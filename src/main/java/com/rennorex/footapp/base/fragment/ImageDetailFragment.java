/*
 * Viewer for one image URL. newInstance stores the URL in the arguments, onCreate reads it back,
 * and onCreateView sets up a PhotoView whose tap finishes the activity. onActivityCreated then
 * loads the image through Glide as a bitmap. When the bitmap arrives, showImage scales it to the
 * screen and a long press offers to save it to the gallery.
 */
package com.rennorex.footapp.base.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.LogUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {
  private String imageUrl;
  private PhotoView photoView;
  private PhotoViewAttacher photoViewAttacher;

  public static ImageDetailFragment newInstance(String imageUrl) {
    final ImageDetailFragment f = new ImageDetailFragment();

    final Bundle args = new Bundle();
    // The key must match the one read in onCreate.
    args.putString("url", imageUrl);
    f.setArguments(args);

    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Missing arguments leave imageUrl null.
    imageUrl = getArguments() != null ? getArguments().getString("url") : null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.image_detail_fragment, container,
        false);
    photoView = (PhotoView) v.findViewById(R.id.image);
    // The attacher adds zoom and tap handling to the PhotoView and is kept so it can be updated
    // once the bitmap is set.
    photoViewAttacher = new PhotoViewAttacher(photoView);
    photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

          @Override
          public void onPhotoTap(View v, float x, float y) {

            // A tap on the photo closes the hosting activity.
            getActivity().finish();
          }
        });
    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The query suffix is appended to every URL as is. The long-press listener is set only once
    // the bitmap arrives, so there is no save option before the image has loaded.
    Glide.with(this)
        .load(imageUrl + "?imageslim")
        .asBitmap()
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(final Bitmap bitmap,
              GlideAnimation<? super Bitmap> glideAnimation) {
            showImage(photoView, bitmap);
            // update makes the attacher recompute its state for the newly set image.
            photoViewAttacher.update();
            photoViewAttacher.setOnLongClickListener(new View.OnLongClickListener() {
              @Override public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
                builder.setMessage(R.string.save_pic_local);
                builder.setTitle(R.string.tip);
                builder.setPositiveButton(R.string.ok_str,
                    new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                        // The saved bitmap is the original one loaded, not the scaled copy on
                        // screen.
                        BitmapUtils.saveBitmapToGallery(getContext(), bitmap);
                        dialog.dismiss();
                      }
                    });
                builder.setNegativeButton("",
                    new android.content.DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                      }
                    });
                builder.create().show();
                // Returning false leaves the long press unconsumed.
                return false;
              }
            });
          }
        });

  }

  /**
   * Landscape images are scaled to the screen width and portrait or square ones to the screen
   * height, keeping the aspect ratio. Example: a 2000x1000 image on a 1080-wide screen gives scale
   * 0.54 and 1080x540; a 1000x2000 image with a 1920 screen height gives 0.96 and 960x1920.
   */
  public void showImage(ImageView imageView, Bitmap bitmap){

    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    LogUtil.log("onResourceReady", "", "width: " + width + " height: " + height);
    // Any exception during scaling is printed and the view keeps its previous image.
    try{
      if (width > height) {
        float textureScale = DensityUtil.screenWidth * 1f / width;
        Matrix matrix = new Matrix();
        matrix.postScale(textureScale, textureScale);
        // createBitmap with the matrix builds a scaled copy; passing true filters it for smoother
        // scaling.
        Bitmap textureBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        imageView.setImageBitmap(textureBitmap);
      } else  {
        float textureScale = DensityUtil.screenHeight * 1f / height;
        Matrix matrix = new Matrix();
        matrix.postScale(textureScale, textureScale);
        Bitmap textureBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        imageView.setImageBitmap(textureBitmap);
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }
}
