/*
 * Pairs the shared Universal Image Loader instance with one DisplayImageOptions object fixed per
 * instance. getInstance builds a new object on every call.
 */
package com.rennorex.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示网络图片；getInstance 的参数是加载中和加载失败时显示的图片资源，-1 表示不显示
 */
public class LoaderImage {

    private final DisplayImageOptions options;

    private LoaderImage(int defaultResId) {
        // With -1, no placeholder is set and only memory and disk caching are turned on; any other
        // id goes to DisplayImageOptionsUtils.getOptions.
        options = defaultResId == -1 ? new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build()
                : DisplayImageOptionsUtils.getOptions(defaultResId);
    }

    public static LoaderImage getInstance(int defaultResId) {
        return new LoaderImage(defaultResId);
    }

    public void ImageLoaders(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
