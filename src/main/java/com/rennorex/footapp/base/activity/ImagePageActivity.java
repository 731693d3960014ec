/*
 * Shows a swipeable full-screen gallery of image URLs passed in the "urls" extra, starting at the
 * "index" extra, with a "current/total" counter as the center title. Each page holds a PhotoView;
 * Glide loads its bitmap, and setScaledBitmap resizes it to the screen width or height. Tapping a
 * photo closes the screen, and a long press offers to save the shown image as a JPEG. The activity
 * stays registered with the event bus from onCreate to onDestroy.
 */
package com.rennorex.footapp.base.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePageActivity extends BaseTitleBarActivity
{

	private ViewPager viewPager;
	private int currentIndex;

	private List<String> urls;

	/**
	 * The size of the URL list, used only by the title counter.
	 */
	private int totalCount;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_image_page;
	}

    public void setTitleIndicator(int position)
    {
        // Positions are 0-based, so position 0 of 5 images shows "1/5".
        setCenterTitle((position + 1) + "/" + totalCount);
    }

    public void setScaledBitmap(ImageView photoView, Bitmap bitmap)
    {
        // 按屏幕宽或高用矩阵Matrix 缩放图片
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeigth = bitmap.getHeight();

        try
        {
            // Bitmaps wider than they are tall are scaled to the screen width. All others, squares
            // included, are scaled to the screen height. One factor is used for both axes, so the
            // aspect ratio is kept. For example, a 2000×1000 bitmap on a screen 1080 pixels wide
            // gets a scale of 0.54 and becomes 1080×540.
            if (bitmapWidth > bitmapHeigth)
            {
                float scale = (DensityUtil.screenWidth * 1.0f / bitmapWidth); // 全屏宽
                // 计算缩放比例
                float scaleWidth = scale;
                float scaleHeight = scaleWidth;
                // 取得想要缩放的matrix参数
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // 得到新的图片
                Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeigth, matrix,
                        true);

                photoView.setImageBitmap(newbm);
            }
            else
            {
                float scale = (DensityUtil.screenHeight * 1.0f / bitmapHeigth); // 全屏高
                // 计算缩放比例
                float scaleWidth = scale;
                float scaleHeight = scaleWidth;
                // 取得想要缩放的matrix参数
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // 得到新的图片

                Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeigth, matrix,
                        true);

                photoView.setImageBitmap(newbm);
            }
        }
        catch (Exception e)
        {
            // An exception while scaling is printed, and the view keeps its previous image.
            e.printStackTrace();
        }

    }

	public void loadImage(String url, final PhotoView photoView)
	{
		// asBitmap makes Glide deliver a Bitmap, so the untyped target casts the resource and
		// passes it to setScaledBitmap.
		Glide.with(this).load(url).asBitmap().into(new SimpleTarget()
		{
			public void onBitmapReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation)
			{
			    setScaledBitmap(photoView, bitmap);
			}

			@Override
			public void onResourceReady(Object o, GlideAnimation glideAnimation)
			{
				onBitmapReady((Bitmap) o, glideAnimation);
			}
		});
	}

	public void initTitleBar()
	{
		// The left image acts as a back button that finishes the activity.
		setLeftImageVisibility(View.VISIBLE);
		setLeftClickListener(new NoDoubleClickListener()
		{
			@Override
			public void onNoDoubleClick(View v)
			{
				finish();
			}
		});
		// The pager is looked up here because setupPager, called next, sets its adapter.
		viewPager = (ViewPager) findViewById(R.id.view_pager);
	}

	public void setupPager()
	{
		// The "urls" extra must be present, because a missing list makes urls.size() throw.
		urls = (List<String>) getIntent().getSerializableExtra("urls");
		currentIndex = getIntent().getIntExtra("index", 0);
		totalCount = urls.size();
		ImagePagerAdapter adapter = new ImagePagerAdapter(urls);
		viewPager.setAdapter(adapter);

		// The counter is set directly because setCurrentItem below fires onPageSelected only when
		// the index is not 0. After that, the listener keeps the counter in step with swipes.
		setTitleIndicator(currentIndex);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				setTitleIndicator(position);
			}
		});

		viewPager.setCurrentItem(currentIndex);
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate must run first. It sets the base frame with this activity's layout
		// inside, so the title views and the pager exist before initTitleBar and setupPager look
		// them up.
		super.onCreate(savedInstanceState);
		BusHelper.instance.register(this);

		initTitleBar();
		setupPager();
	}



	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		BusHelper.instance.unregister(this);
	}

	@Override
	public void onNoDoubleClick(View v)
	{
	}

	/**
	 * Each URL gets one page view, inflated up front in the constructor and reused by position.
	 * Each instantiateItem call adds the view to the pager again and reloads its image.
	 */
	private class ImagePagerAdapter extends PagerAdapter
	{

		private List<String> urls;
		private List<View> pageViews;

		private ImagePagerAdapter(List<String> urls)
		{
			this.urls = urls;
			pageViews = new ArrayList<View>();
			for (int i = 0; i < urls.size(); ++i)
				pageViews.add(View.inflate(ImagePageActivity.this,
						R.layout.item_image_page, null));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// The view is removed from the pager but stays in pageViews for the next
			// instantiateItem at this position.
			container.removeView(pageViews.get(position));
		}

		@Override
		public int getCount()
		{
			return urls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			String url = urls.get(position);
			final View view = pageViews.get(position);
			final PhotoView photoView = (PhotoView) view
					.findViewById(R.id.image_view);
			photoView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ConfirmDialog dialog = new ConfirmDialog(
							ImagePageActivity.this,
							ImagePageActivity.this
									.getString(R.string.tip),
							ImagePageActivity.this
									.getString(R.string.save_pic_sd),
							ImagePageActivity.this
									.getString(R.string.save),
							new StringCallback()
							{
								@Override
								public void onResult(String text)
								{
									// The drawing cache is on only long enough to copy the current
									// rendering into a new bitmap. That bitmap is saved under a
									// timestamp file name, and then the cache is turned off.
									photoView.setDrawingCacheEnabled(true);
									BitmapUtils.saveJpegToFile(
											Bitmap.createBitmap(photoView
													.getDrawingCache()),
											CommonUtils.getTimeStamp() + ".jpg");
									photoView.setDrawingCacheEnabled(false);
									ToastUtils
											.showToast(R.string.save_success);
								}
							});
					dialog.show();
					// Returning false leaves the long click unconsumed.
					return false;
				}
			});
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener()
			{
				@Override
				public void onPhotoTap(View view, float x, float y)
				{
					finish();
				}
			});
			loadImage(url, photoView);

			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// instantiateItem returns the page view itself as the key, so an identity check
			// matches it.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader)
		{
		}

		@Override
		public Parcelable saveState()
		{
			// No page state is saved, and restoreState ignores what it is given.
			return null;
		}
	}

}
