/*
 * Receives the bitmap Glide decodes for a still image, has the fragment fit it into the view, and
 * then sets a long-press save prompt on the fragment's photo attacher that carries that same
 * bitmap.
 */
package com.rennorex.footapp.widget.pictureviewer;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BitmapLoadTarget extends SimpleTarget {
      final ImageDetailFragment fragment;
      final ImageView view;

  BitmapLoadTarget(ImageDetailFragment fragment, ImageView view) {
      this.fragment = fragment;
      this.view = view;
  }

    public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        this.fragment.fitBitmap(this.view, bitmap);
        this.fragment.attacher.setOnLongClickListener(BitmapLongClickListener.create(this,
                bitmap));
    }

      @Override
      public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
          // The raw SimpleTarget hands over an Object, so this cast relies on the request being
          // built with asBitmap, as loadImage does.
          showBitmap((Bitmap) resource, glideAnimation);
      }
  }
