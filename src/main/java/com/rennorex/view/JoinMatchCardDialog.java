/*
 * Dialog that shows a MeSelfcert record: its two photos as the two pages of a ViewPager, loaded
 * asynchronously by ImageLoader, plus its real name and ID number. As the pages scroll, a white
 * dot slides along an indicator row by an offset derived from the dot spacing, which is measured
 * after the first layout. selfcert is filled only by the constructor that takes a MeSelfcert, and
 * initData reads it at the end of onCreate, so the dialog must be built through that constructor.
 */
package com.rennorex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.MeSelfcert;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class JoinMatchCardDialog extends Dialog {

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * 用于构造ImageLoader及异步从网络获取图片
     */
    private DisplayImageOptions mOptions = null;
    private LinearLayout ll_point_super;
    private View view_white_point;

    // 两个小点的距离
    private int pointdis;
    /**
     * 头部ViewPager
     */
    private ViewPager vp_match_card_pic;
    private ImageView iv_commit_image1;
    private ImageView iv_commit_image2;
    private TextView tv_realname;
    private TextView tv_idnumber;
    private MeSelfcert selfcert;
    public JoinMatchCardDialog(Context context) {
        super(context);
    }

    public JoinMatchCardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected JoinMatchCardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    
    public JoinMatchCardDialog(Context context, int themeResId,MeSelfcert selfcert) {
        this(context, themeResId);
        this.selfcert = selfcert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_match_card);
        
        // RGB_565 stores two bytes per pixel instead of four, and IN_SAMPLE_INT decodes with an
        // integer subsampling factor; both reduce the memory the photos take. Images are cached
        // both in memory and on disk.
        mOptions = new DisplayImageOptions.Builder()
        .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 这里使用内存小的
        .build();
        
        
        // Each page inflates its own copy of the item layout, so the two ImageViews are separate.
        // The views are added to viewList before the adapter is set because getCount reads that
        // list.
        View pagerView = View.inflate(getContext(), R.layout.item_image_pager,
                null);
        View pagerView2 = View.inflate(getContext(), R.layout.item_image_pager,
                null);
        iv_commit_image1 = (ImageView)pagerView.findViewById(R.id.iv_commit_image);
        iv_commit_image2 = (ImageView)pagerView2.findViewById(R.id.iv_commit_image);
        
        viewList.add(pagerView);
        viewList.add(pagerView2);
        // 展示头部的大图
        vp_match_card_pic = (ViewPager)findViewById(R.id.vp_match_card_pic);

        vp_match_card_pic.setAdapter(new MyPagerAdapter());
        tv_realname = (TextView)findViewById(R.id.tv_realname);
        tv_idnumber = (TextView)findViewById(R.id.tv_idnumber);
        // 用于放置数字标记的容器
        ll_point_super = (LinearLayout)findViewById(R.id.ll_point_super);
        // 用于表示选中了哪个图片的小白点
        view_white_point = (View)findViewById(R.id.view_white_point);
        
		// Child positions are known only after layout, so the spacing is measured in the first
		// global-layout callback, which unregisters itself so it runs once. The indicator row
		// needs at least two children. Until this runs, pointdis is 0 and the dot does not move.
		view_white_point.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						view_white_point.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
						// 头部的两个小点的离的距离
						pointdis = ll_point_super.getChildAt(1).getLeft()
								- ll_point_super.getChildAt(0).getLeft();
					}
				});
        
        vp_match_card_pic.addOnPageChangeListener(new MyOnPageChangeListener());
        initData();
    }

	/**
	 * Holds the pages in order. The adapter hands back these same instances instead of creating
	 * new ones.
	 */
	List<View> viewList = new ArrayList<View>();
    public class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view here lets instantiateItem add the same instance again later
            // without it still having a parent.
            container.removeView((View)object);
        }
    }

    /**
     * 头部ViewPager改变监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The dot's left margin follows the scroll continuously. For example, with pointdis
            // 40, page 0 scrolled halfway (offset 0.5) gives 20, and resting fully on page 1 gives
            // 40.
            int moveX = (int)((position + positionOffset) * pointdis);
            // 据此做动画
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view_white_point.getLayoutParams();
            layoutParams.leftMargin = moveX;
            view_white_point.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int position) {
        }
    }
    
    private void initData() {
		// Each value is applied only when it is non-empty, so a missing photo or text leaves the
		// layout's default in place.
		if (!TextUtils.isEmpty(selfcert.getCertphoto())) {
			mImageLoader.displayImage(selfcert.getCertphoto(),
					iv_commit_image1, mOptions, mAnimateFirstListener);
		}
		if (!TextUtils.isEmpty(selfcert.getCertphoto2())) {
			mImageLoader.displayImage(selfcert.getCertphoto2(),
					iv_commit_image2, mOptions, mAnimateFirstListener);
		}
		if (!TextUtils.isEmpty(selfcert.getRealname())) {
			tv_realname.setText(selfcert.getRealname());
		}
		if (!TextUtils.isEmpty(selfcert.getIdnum())) {
			tv_idnumber.setText(selfcert.getIdnum());
		}

	}
}
