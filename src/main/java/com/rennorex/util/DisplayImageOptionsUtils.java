/*
 * Builds image loader options that show one placeholder resource while loading, on failure and for
 * empty URIs, with memory and disk caching and EXIF handling.
 */
package com.rennorex.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayImageOptionsUtils {

	/**
	 * 通过resId返回图片加载的属性
	 * 
	 * @param resId
	 * @return
	 */
	public static DisplayImageOptions getOptions(int resId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId).showImageOnFail(resId)
				.showImageForEmptyUri(resId).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}
}
