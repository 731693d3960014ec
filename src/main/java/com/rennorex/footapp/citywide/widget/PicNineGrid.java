/*
 * Nine-image grid that loads each picture with Glide as a bitmap and labels any URL ending in gif
 * with the text 动图. Tapping an image opens a full-screen pager at that index. The context is
 * stored at construction and must be an Activity, because the click handler casts it.
 */
package com.rennorex.footapp.citywide.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.ninegrid.NineGridLayout;
import com.rennorex.footapp.widget.ninegrid.RatioImageView;

import java.util.List;

public class PicNineGrid extends NineGridLayout {

	private Context context;

	public PicNineGrid(Context context) {
		super(context);
		this.context = context;
	}

	public PicNineGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onImageClick(int index, String t, List<String> photos) {
		ActivityNavigator.getInstance().openImagePager((Activity) context, photos, index);
	}

	@Override
	protected void loadThumbnail(final RatioImageView imageView, final String url) {

		// Thumbnails append a fixed query suffix to the URL and set only the label and the bitmap,
		// without resizing the cell.
		Glide.with(context).load(url+"?imageView2/1/w/200/h/200").asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
				showBitmap(bitmap, glideAnimation);
			}

			public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation){
				if (url.endsWith("gif") ) {
					imageView.setDrawText("动图");
				}else {
					imageView.setDrawText("");
				}
				imageView.setImageBitmap(bitmap);
			}
		});
	}

	@Override
	protected boolean loadSizedImage(final RatioImageView imageView, final String url, final int size) {
		Glide.with(context).load(url+"?imageMogr2/thumbnail/!50p").asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
				showBitmap(bitmap, glideAnimation);
			}

			public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation){
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				int newWidth;
				int newHeight;
				// Sizes the cell from the given size according to the bitmap's shape. With size
				// 600, a 100x400 bitmap (taller than three widths) gives 300x500, and a 400x200
				// wide bitmap gives 400x266. A 200x300 bitmap keeps its ratio at 300x450. Integer
				// division truncates each step.
				if (h > w * 3) {//高度超过宽度三倍的长图
					newWidth = size / 2;
					newHeight = newWidth * 5 / 3;
				} else if (h < w) {//宽图
					newWidth = size * 2 / 3;
					newHeight = newWidth * 2 / 3;
				} else {
					newWidth = size / 2;
					newHeight = newWidth * h / w;
				}
				if (url.endsWith("gif") ) {
					imageView.setDrawText("动图");
				}else {
					imageView.setDrawText("");
				}
				imageView.setImageBitmap(bitmap);
				setImageSize(imageView, newWidth, newHeight);
			}
		});
		// Returns false right away; the sizing above runs later, when Glide delivers the bitmap.
		return false;
	}
}
