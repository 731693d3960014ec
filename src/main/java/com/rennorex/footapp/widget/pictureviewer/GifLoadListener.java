/*
 * Reacts to the result of a GIF request. On success it sets a long-press save prompt for the GIF's
 * URL on the fragment's attacher. It then sizes the target view to three times the GIF's intrinsic
 * size, centred in its parent. The typed onGif methods hold the logic; the raw RequestListener
 * overrides only cast and forward to them.
 */
package com.rennorex.footapp.widget.pictureviewer;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.rennorex.footapp.util.common.LogUtil;

class GifLoadListener implements RequestListener {
  GifLoadListener(ImageDetailFragment fragment, String url, ImageView view) {
      this.fragment = fragment;
      this.url = url;
      this.view = view;
  }

    public boolean onGifReady(GifDrawable resource, String model,
                              Target<GifDrawable> gifDrawableTarget, boolean isFromMemoryCache,
                              boolean isFirstResource) {
        this.fragment.attacher.setOnLongClickListener(SaveGifLongClickListener.create(this, url));
        // resource 要显示gif
        int gifh = resource.getIntrinsicHeight();
        int gifw = resource.getIntrinsicWidth();
        LogUtil.log("loadGif", "", "width:" + gifw + "height:" + gifh);
        // For a 100x80 GIF the view becomes 300x240 pixels; these are FrameLayout params, so the
        // view is expected to sit in a FrameLayout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                gifw * 3, gifh * 3);
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);
        // Returning false lets Glide still put the drawable on the target, so the GIF is
        // displayed.
        return false;
    }

    public boolean onGifFailed(Exception e, String model,
                               Target<GifDrawable> gifDrawableTarget, boolean isFirstResource) {
        // Returning false leaves the failure to the target's default handling.
        return false;
    }

  @Override
  public boolean onException(Exception e,
                              Object glideUrl, Target target, boolean isFirstResource) {
      return onGifFailed(e, (String) glideUrl, target, isFirstResource);
  }

  @Override
  public boolean onResourceReady(Object gifDrawable, Object glideUrl,
                                    Target target, boolean isFromMemoryCache, boolean isFirstResource) {
    return onGifReady((GifDrawable) gifDrawable, (String) glideUrl, target,
            isFromMemoryCache, isFirstResource);
  }

    final ImageDetailFragment fragment;
    final String url;
    final ImageView view;
}
