/*
 * Weex image adapter that loads each requested URL into its ImageView with Glide, ignoring the
 * quality and strategy arguments.
 */
package com.rennorex.footapp.base.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class GlideImageLoader implements IWXImgLoaderAdapter {

  @Override public void setImage(String url, ImageView view, WXImageQuality quality,
      WXImageStrategy strategy) {

    // Using the application from WXEnvironment ties the request to the app rather than to any
    // activity's lifecycle.
    Glide.with(WXEnvironment.getApplication()).load(url).into(view);
  }
}
