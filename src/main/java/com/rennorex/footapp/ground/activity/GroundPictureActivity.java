/*
 * Shows a list of image URLs as a full-screen swipeable gallery, starting at a given index.
 * initData reads the "imageList" and "position" extras, sets an "n/total" title, attaches the page
 * listener and adapter, and then jumps to the start page. Each page is a zoomable PhotoView that
 * loads its URL, and a tap on a photo closes the screen.
 */
package com.rennorex.footapp.ground.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

//展示原图的activity
public class GroundPictureActivity extends BaseTitleBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_picture;
    }

    private int position;
    /**
     * URLs from the "imageList" extra; initData calls size() on it, so the extra must be present.
     */
    private List<String> imageList;
    private int totalCount;
    private ViewPager viewPager;

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GroundPictureActivity.this.finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    public void initData() {
        Intent data = getIntent();
        imageList = data.getStringArrayListExtra("imageList");
        position = data.getIntExtra("position", 0);
        totalCount = imageList.size();
        // The title starts at "1/total"; the listener is attached before setCurrentItem, so a
        // start position other than 0 fires onPageSelected and retitles. For example, position 2
        // of 5 makes the title "3/5".
        setCenterTitle("1" + "/" + totalCount);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based, and the title is shown 1-based.
                setCenterTitle((position + 1) + "/" + totalCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new PhotoPagerAdapter(imageList));
        viewPager.setCurrentItem(position);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupScreen();
        initData();
    }

    /**
     * One PhotoView is created per URL in the constructor and reused by index, so destroyItem only
     * detaches a view and instantiateItem attaches the same view again.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private List<String> imageUrls;
        private List<PhotoView> photoViews;

        private PhotoPagerAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            if (imageUrls != null && imageUrls.size() > 0) {
                photoViews = new ArrayList();

                for (int i = 0; i < imageUrls.size(); ++i) {
                    photoViews.add(new PhotoView(GroundPictureActivity.this));
                }
            }

        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.photoViews.get(position));
        }

        public int getCount() {
            return this.photoViews.size();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            int width = DensityUtil.screenWidth;
            // Pages are screen-wide with height width / 2.1; a 1080-pixel screen gives (int)
            // 514.28 = 514.
            LinearLayout.LayoutParams pvParams = new LinearLayout.LayoutParams(width, (int) (width / 2.1));
            if (this.photoViews != null && this.photoViews.size() > 0) {
                PhotoView iv = this.photoViews.get(position);
                iv.setLayoutParams(pvParams);
                // "?imageslim" is appended to every URL before loading.
                String url = this.imageUrls.get(position) + "?imageslim";
                Glide.with(GroundPictureActivity.this).load(url).into(iv);
                container.addView(this.photoViews.get(position));
                iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        GroundPictureActivity.this.finish();
                    }
                });
                return this.photoViews.get(position);
            } else {
                return null;
            }
        }

        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        /**
         * No pager state is saved or restored.
         */
        public Parcelable saveState() {
            return null;
        }


        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }
}
