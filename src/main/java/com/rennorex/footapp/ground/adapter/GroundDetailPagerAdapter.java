/*
 * Shows a swipeable gallery with one page per image URL, each page being an ImageView created once
 * in the constructor and kept in imageViews. instantiateItem sizes the cached view to screen width
 * at a 3:2 ratio and starts a Glide load of the URL with a thumbnail query appended. It then
 * attaches the view and returns the view itself as the page key, which is why isViewFromObject
 * compares by identity. destroyItem only detaches the view, so the same instance is reused when
 * the page comes back, and taps are reported as page indexes through OnPageClickListener.
 */
package com.rennorex.footapp.ground.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GroundDetailPagerAdapter extends PagerAdapter {
	private List<String> imageUrls ;
	private List<ImageView> imageViews ;
	private int position;	//点击的位置
	
	public interface OnPageClickListener{
		void onPageClick(int position) ;
	}
	
	public OnPageClickListener pageListener ;
	private Activity activity ;
	
	public GroundDetailPagerAdapter(Activity activity , List<String> imageUrls) {
		this.imageUrls = imageUrls ;
		this.activity = activity;
		// With a null or empty list imageViews stays null, so getCount reports 0 and
		// instantiateItem returns null.
		if(imageUrls!=null&&imageUrls.size()>0) {
			imageViews = new ArrayList<>();
			for(int i = 0 ; i< imageUrls.size() ; i++) {
				imageViews.add(new ImageView(activity)) ;
			}
		}
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setPageListener(OnPageClickListener pageListener) {
		this.pageListener = pageListener ;
	}

	@Override
	public int getCount() {
		// The count comes from the views built in the constructor, so it does not follow later
		// changes to the imageUrls list.
		return imageViews != null ? imageViews.size() : 0 ;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached here; it stays in imageViews and instantiateItem attaches the
		// same instance again.
		container.removeView(imageViews.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		if(imageViews!=null&&imageViews.size()>0) {
		    int width = DensityUtil.screenWidth;
		    
			ImageView imageView = imageViews.get(position) ;
			// Height is width / 1.5 truncated to int; a 1080 px screen width gives a 1080 x 720
			// page.
			imageView.setLayoutParams(new LinearLayout.LayoutParams(width, (int)(width / 1.5))); //运动场地图片比例为3/2
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			loadImage(imageUrls.get(position)+"?imageMogr2/thumbnail/!50p", imageView);
			
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the page index captured when this page was instantiated.
					pageListener.onPageClick(position) ;
				}
			});
			
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}
		return null;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {					
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
	
	/** 下载图片*/
	public void loadImage(String url ,final ImageView imageView) {
        // On success setResource hands the drawable to setImage; on failure the base class handles
        // the error first and then the default header icon is shown.
        Glide.with(activity)
        .load(url)
        .into(new ImageViewTarget<GlideDrawable>(imageView) {
            
            @Override
            protected void setResource(GlideDrawable resource) {
                setImage(resource);
            }
            
            protected void setImage(GlideDrawable resource) {
                imageView.setImageDrawable(resource);
            }
            
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                imageView.setImageResource(R.drawable.default_header_icon);
            }
        });
    }

}
