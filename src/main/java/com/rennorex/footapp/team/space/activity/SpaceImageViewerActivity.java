/*
 * Full-screen pager for a list of image beans: each page shows a zoomable PhotoView that loads a
 * reduced ("?imageslim") image unless the original was already requested. Loads go through Glide
 * with a ProgressModelLoader that reports byte progress to progressHandler, which drives a shared
 * donut progress view. A per-page button swaps in the original image and records that choice in
 * ImageCacheUtil, keyed by the slimmed URL, so later page creations load the original directly.
 * Long-pressing a page saves what is on screen as a JPEG, tapping closes the viewer, and the title
 * shows the "position/count" text.
 */
package com.rennorex.footapp.team.space.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.core.ActivityRegistry;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.listener.ClickListener;
import com.rennorex.footapp.base.listener.ConfirmCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.net.progress.ProgressModelLoader;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.FileUtils;
import com.rennorex.footapp.util.common.ImageCacheUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.photoview.PhotoView;
import com.rennorex.footapp.widget.photoview.PhotoAttacher.OnPhotoTapListener;
import com.rennorex.footapp.widget.progressview.DonutProgress;

import java.util.ArrayList;
import java.util.List;

public class SpaceImageViewerActivity extends BaseAppCompatActivity {
    private List<TeamZoneDynamic.UrlBean> urls;
    private int count, index;
    private ViewPager viewPager;

    private DonutProgress progressView;
    /**
     * Runs on the main thread because the Handler is created during activity construction. arg1 is
     * treated as the amount loaded and arg2 as the total.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Integer percentage. Example: arg1 512, arg2 2048 gives 25, and the view shows 25.
            int progress = 100 * msg.arg1 / msg.arg2;
            // Shows the ring only while a load is in progress. At 0 or 100 percent it is hidden,
            // which also hides it when a load finishes.
            if (progress > 0 && progress < 100) {
                progressView.setVisibility(View.VISIBLE);
                progressView.setProgress(progress);
            } else {
                progressView.setVisibility(View.GONE);
            }

            Log.d("GlideGlide", "percent: " + progress);
        }
    };

    @Override
    public void onNoDoubleClick(View v) {

    }

    /**
     * Creates one page View per bean when it is built and reuses that same View every time its
     * position is instantiated.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private List<View> pageViews;
        private List<TeamZoneDynamic.UrlBean> urls;

        private PhotoPagerAdapter(List<TeamZoneDynamic.UrlBean> urls) {
            this.urls = urls;

            pageViews = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                // Inflated with no parent; instantiateItem attaches the view to the container
                // later.
                pageViews.add(View.inflate(SpaceImageViewerActivity.this, R.layout.image_view_pager, null));
                TeamZoneDynamic.UrlBean urlBean = urls.get(i);
                // This mutates the beans in the list passed in, which is the activity's urls list.
                // A URL that already ends with the suffix is left as it is.
                if (urlBean.isorigin == 1 && (urlBean.url == null || !urlBean.url.endsWith("?imageslim"))) {
                    urlBean.url += "?imageslim";
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pageViews for reuse when the page is
            // instantiated again.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final TeamZoneDynamic.UrlBean urlBean = this.urls.get(position);
            final View pageLayout = this.pageViews.get(position);
            final PhotoView photoView = (PhotoView) pageLayout.findViewById(R.id.image_view);
            final TextView originButton = (TextView) pageLayout.findViewById(R.id.imag_origin_btn);
            // The "view original" button appears only for slimmed URLs that have no ImageCacheUtil
            // entry. An entry means the original was already requested for this URL.
            if (urlBean != null && !TextUtils.isEmpty(urlBean.url) && (urlBean.url.contains("?imageslim") || urlBean.isorigin == 1)) {
                // The cache value is the URL itself, stored when the button is pressed, so any
                // non-empty value counts as the original having been requested.
                if (TextUtils.isEmpty(ImageCacheUtil.getCache(SpaceImageViewerActivity.this, urlBean.url, ""))) {
                    originButton.setVisibility(View.VISIBLE);
                    // Shows the original's file size, formatted from urlBean.size, in the button
                    // label.
                    originButton.setText(String.format(getString(R.string.look_origin2), FileUtils.formatFileSize(urlBean.size)));
                } else {
                    originButton.setVisibility(View.GONE);
                }
            } else {
                originButton.setVisibility(View.GONE);
            }

            originButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the suffix gives the original image's address. The key stored below
                    // is still the slimmed URL, matching the lookups above and below.
                    loadImage(urlBean.url.replace("?imageslim", ""), photoView);

                    ImageCacheUtil.putCache(SpaceImageViewerActivity.this, urlBean.url, urlBean.url);
                    originButton.setVisibility(View.GONE);
                }
            });

            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(SpaceImageViewerActivity.this, getString(R.string.tip),
                            getString(R.string.save_pic_sd), getString(R.string.save), new ConfirmCallback() {
                        @Override
                        public void onConfirm(String result) {
                            // The drawing cache holds what the PhotoView currently draws,
                            // including zoom. createBitmap copies it before the cache is turned
                            // off again.
                            photoView.setDrawingCacheEnabled(true);
                            Bitmap bitmap = Bitmap.createBitmap(photoView.getDrawingCache());
                            // A timestamp name gives each save its own file name.
                            String fileName = CommonUtils.getTimeStamp() + ".jpg";
                            BitmapUtils.saveBitmap(bitmap, fileName);
                            photoView.setDrawingCacheEnabled(false);
                            ToastUtils.showToast(R.string.save_success);
                        }
                    });
                    confirmDialog.show();
                    return false;
                }
            });

            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A single tap on the photo closes the viewer.
                    finish();
                }
            });

            // Chooses the slimmed URL until the original has been requested once for this URL,
            // then loads the original with the suffix removed.
            if (TextUtils.isEmpty(ImageCacheUtil.getCache(SpaceImageViewerActivity.this, urlBean.url, ""))) {
                loadImage(urlBean.url, photoView);
            } else {
                loadImage(urlBean.url.replace("?imageslim", ""), photoView);
            }

            container.addView(pageLayout);

            // The page View itself is the key object, which isViewFromObject checks by identity.
            return pageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The adapter saves no state and restores none; pages are rebuilt from the beans.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_viewpage;
    }

    public void initView() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        progressView = (DonutProgress) findViewById(R.id.circle_progress);
    }

    public void initData() {
        // The extra must hold a List of UrlBean, and the cast is unchecked. count is fixed here
        // and used for every title.
        urls = (List<TeamZoneDynamic.UrlBean>) getIntent().getSerializableExtra("urls");
        index = getIntent().getIntExtra("index", 0);
        count = urls.size();

        // The adapter constructor adds the "?imageslim" suffix to the beans in urls.
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(urls);
        viewPager.setAdapter(pagerAdapter);

        // Sets the title before the listener is added, so the starting page gets its "n/count"
        // text even without a page-selected callback. Example: index 2 of 5 gives "3/5".
        onPageChanged(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(index);
    }

    public void onPageChanged(int index) {
        // Positions are zero-based, so one is added for display.
        setCenterTitle((index + 1) + "/" + count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistry.EventBusHelper.register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.EventBusHelper.unregister(this);
    }

    /**
     * Scales a loaded bitmap to fill the screen: wide images to the screen width, tall or square
     * ones to the screen height.
     */
    public void showScaledBitmap(final ImageView imageView, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        LogUtil.log("onResourceReady", "", "width: " + width + " height: " + height);

        try {
            if (width > height) {
                //横图，按宽度缩放
                float scale = 1.0f * DensityUtil.screenWidth / width;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                imageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true));
            } else {
                //竖图，按高度缩放
                float scale = 1.0f * DensityUtil.screenHeight / height;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                imageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImage(String imageUrl, final PhotoView photoView) {
        // A new ProgressModelLoader on each call sends progress for this load to the shared
        // progressHandler. Loading as a Bitmap lets the result be rescaled by showScaledBitmap.
        Glide.with(this).using(new ProgressModelLoader(progressHandler)).load(imageUrl).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        showScaledBitmap(photoView, resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // The handler never hides the ring when a load fails, so it is hidden
                        // here.
                        progressView.setVisibility(View.GONE);
                    }
                });
    }

}
