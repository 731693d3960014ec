/*
 * Shows the photos picked for upload one per page and lets the user delete them before going back.
 * onCreate finds the views in setupScreen, then readIntentData takes the list and start index from
 * the intent and calls setupPager, which builds a new adapter over the shared medias list each
 * time the list changes. The page listener keeps the shown index in position, and the delete
 * action removes that entry. Leaving through the left title image, the back key or deleting the
 * last photo posts the remaining list on RxBus as "del_media_event".
 */
package com.rennorex.footapp.base.album;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图册上传前预览
 */
public class AlbumPreUploadActivity extends BaseTitleBarActivity {
    private ViewPager viewPager;
    @Override
    public int getLayoutId() {
        return R.layout.activity_space_pre_upload;
    }
    /**
     * Index of the page on screen; written by showPosition from the page listener and read by the
     * delete action.
     */
    private int position;
    private List<LocalMedia> medias;
    @Override
    public void onNoDoubleClick(View v) {
    }

    /**
     * 页面显示
     */
    public void showPosition(int position, int size) {
        // Stores the index for the delete action as well as showing a 1-based counter, e.g. index
        // 0 of 3 reads 1/3.
        this.position = position;
        setCenterTitle(position + 1 + "/" + size);
    }

    /**
     * 设置监听事件
     */
    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setRightImage(R.drawable.spacedelete2x);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Leaving by the left title image hands back the list as edited so far.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                RxBus.getInstance().post("del_media_event", medias);
                finish();
            }
        });

        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Removes the shown photo while more than one remains; e.g. with 3 photos on index
                // 2, removal leaves 2, so index 2 is out of range and the pager returns to page 0.
                // Deleting the only photo takes the else branch.
                if (medias.size() > 1 && position < medias.size()) {
                    medias.remove(position);
                    if (position >= medias.size()) {
                        position = 0;

                    }
                    setupPager();
                } else {
                    // Emptying the list before posting tells the receiver that every photo was
                    // deleted.
                    medias.clear();
                    RxBus.getInstance().post("del_media_event", medias);
                    finish();
                }
            }
        });
    }

    /**
     * 读取intent数据
     */
    public void readIntentData() {
        // A missing extra leaves medias null, and setupPager then does nothing.
        medias = (List<LocalMedia>) getIntent().getSerializableExtra("medialist");
        position = getIntent().getIntExtra("position", 0);

        setupPager();
    }

    /**
     * 填充页面数据
     */
    public void setupPager() {
        if (null != medias) {
            final int size = medias.size();
            // A new adapter is needed on each call because it creates its ImageViews once, from
            // the list size at construction.
            PreUploadPagerAdapter pagerAdapter = new PreUploadPagerAdapter(medias);
            viewPager.setAdapter(pagerAdapter);
            showPosition(position, size);
            // Drops the listener from the previous build so stale listeners holding an old size
            // stop updating the title.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    showPosition(position, size);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // After a deletion this is the item that moved into the removed slot, or page 0.
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        RxBus.getInstance().post("del_media_event", medias);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupScreen must run first: it finds viewPager, which setupPager uses.
        setupScreen();
        readIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Holds one pre-made ImageView per item; the view itself is the page key, matched by identity
     * in isViewFromObject.
     */
    private class PreUploadPagerAdapter extends PagerAdapter {

        private List<LocalMedia> medias;
        private List<ImageView> imageViews;

        private PreUploadPagerAdapter(List<LocalMedia> medias) {
            this.medias = medias;
            if (null != medias && medias.size() > 0) {
                imageViews = new ArrayList<ImageView>();
                for (int i = 0; i < medias.size(); i++) {
                    imageViews.add(new ImageView(AlbumPreUploadActivity.this));
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page takes the full screen size stored in DensityUtil; Glide shows a thumbnail
            // at a tenth of full size before the full image.
            int width = DensityUtil.screenWidth;
            int height = DensityUtil.screenHeight;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
            if (null != imageViews && imageViews.size() > 0) {
                ImageView imageView = imageViews.get(position);
                imageView.setLayoutParams(layoutParams);
                Glide.with(AlbumPreUploadActivity.this).load(medias.get(position).getPath()).thumbnail(0.1f).into(imageView);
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
        public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        }

        /**
         * Returning null saves no pager state, so restoreState has nothing to restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
