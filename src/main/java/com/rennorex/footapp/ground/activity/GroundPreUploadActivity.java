/*
 * Previews photos chosen for upload and lets the user delete them one at a time. initData reads
 * the "photoList" and "position" extras, and refreshPager builds a fresh adapter and page listener
 * for the current list. The position field is shared: page changes update it, and the delete
 * button removes the photo at it. The back arrow, the back key and deleting the last remaining
 * photo each post a MemberListEvent carrying the list as it stands, so the caller receives the
 * remaining photos.
 */
package com.rennorex.footapp.ground.activity;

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
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MemberListEvent;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/*预览上传的activity*/
public class GroundPreUploadActivity extends BaseTitleBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_space_pre_upload;
    }

    private ViewPager viewPager;
    /**
     * Index of the page on screen; showPageIndicator updates it and the delete handler reads it.
     */
    private int position;
    private List<String> photoList;

    /**
     * Records the page and shows it 1-based, so index 0 of 4 reads "1/4".
     */
    public void showPageIndicator(int position, int total) {
        this.position = position;
        setCenterTitle((position + 1) + "/" + total);
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setRightImage(R.drawable.spacedelete2x);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The list goes back through the bus before closing.
                BusHelper.instance.post(new MemberListEvent(
                        photoList));
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With more than one photo, the current photo is removed. If it was the last page,
                // the view wraps to the first; for 3 photos with position 2, removal leaves 2
                // photos and position resets to 0.
                if (photoList.size() > 1 && position < photoList.size()) {
                    photoList.remove(position);
                    if (position >= photoList.size()) {
                        position = 0;
                    }
                    refreshPager();
                } else {
                    photoList.clear();
                    BusHelper.instance.post(new MemberListEvent(
                            photoList));
                    finish();
                }
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    public void initData() {
        // remove and clear are called on this list later, so the deserialized list must be
        // modifiable.
        photoList = (List<String>) getIntent().getSerializableExtra("photoList");
        position = getIntent().getIntExtra("position", 0);
        refreshPager();
    }

    /**
     * A new adapter is built on each call, because the adapter creates its views from the list
     * size in its constructor; count is captured for the indicator.
     */
    public void refreshPager() {
        if (photoList != null) {
            final int count = photoList.size();
            ImagePagerAdapter adapter = new ImagePagerAdapter(photoList);
            viewPager.setAdapter(adapter);
            showPageIndicator(position, count);
            // setOnPageChangeListener replaces any earlier listener, so repeated refreshes do not
            // stack listeners.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    showPageIndicator(position, count);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The pager is moved to the kept position, or to 0 after a wrap.
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts the current list when the back key is used.
        BusHelper.instance.post(new MemberListEvent(
                photoList));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private List<String> imageUrls;
        private List<ImageView> imageViews;

        /**
         * One ImageView is created per URL up front and reused by index.
         */
        private ImagePagerAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            if (imageUrls != null && imageUrls.size() > 0) {
                imageViews = new ArrayList();

                for (int i = 0; i < imageUrls.size(); ++i) {
                    imageViews.add(new ImageView(GroundPreUploadActivity.this));
                }
            }

        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.imageViews.get(position));
        }

        public int getCount() {
            return this.imageViews.size();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            int width = DensityUtil.screenWidth;
            int height = DensityUtil.screenHeight;
            // Each page fills the whole screen.
            LinearLayout.LayoutParams pvParams = new LinearLayout.LayoutParams(width, height);
            if (this.imageViews != null && this.imageViews.size() > 0) {
                ImageView iv = this.imageViews.get(position);
                iv.setLayoutParams(pvParams);
                String url = this.imageUrls.get(position);
                // The trailing "origin" marker is removed from the path before loading.
                url = url.endsWith("origin") ? url.substring(0, url.length() - "origin".length()) : url;
                Glide.with(GroundPreUploadActivity.this).load(url).into(iv);
                container.addView(this.imageViews.get(position));
                return this.imageViews.get(position);
            } else {
                return null;
            }
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Parcelable saveState() {
            return null;
        }


        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }
}
