/*
 * Shows a swipeable full-screen pager over a list of photo paths so the user can review and delete
 * them before upload. initData reads the "photoList" and "position" extras, and setupPager builds
 * a fresh PreUploadPagerAdapter whenever the list changes. updateIndicator writes the "n/count"
 * title and records currentIndex, which the delete button uses to remove the shown path in place.
 * Leaving through back or the left title button posts a GroupListEvent carrying the remaining list
 * on the bus. Deleting when one photo is left clears the list, posts it empty and closes.
 */
package com.rennorex.footapp.team.space.activity;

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
import com.rennorex.footapp.event.GroupListEvent;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SpacePreUploadActivity extends BaseTitleBarActivity {

    ViewPager viewPager;
    /**
     * Zero-based index of the page on screen, kept by updateIndicator and read by the delete
     * button.
     */
    private int currentIndex;
    /**
     * List taken from the launch intent; delete edits it in place, and the same list object is
     * what gets posted back.
     */
    private List<String> photoPaths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        setupScreen();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_pre_upload;
    }

    /**
     * The index is zero-based and the title is one-based: index 2 of 5 shows "3/5".
     */
    public void updateIndicator(int index, int count){
        currentIndex = index;
        setCenterTitle((index + 1) + "/" + count);
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setRightImage(R.drawable.spacedelete2x);
        viewPager = (ViewPager) this.findViewById(R.id.view_pager);

        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BusHelper.instance.postEvent(new GroupListEvent(photoPaths));
                finish();
            }
        });

        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Example: three photos with index 2 shown; removing it leaves two, index 2 is
                // past the end so it resets to 0, and the rebuilt pager shows "1/2".
                if (photoPaths.size() > 1 && currentIndex < photoPaths.size()) {
                    photoPaths.remove(currentIndex);
                    if (currentIndex >= photoPaths.size()) {
                        currentIndex = 0;
                    }
                    // A new adapter is needed because PreUploadPagerAdapter creates its ImageViews
                    // once, from the list size at construction.
                    setupPager();
                } else {
                    photoPaths.clear();
                    BusHelper.instance.postEvent(new GroupListEvent(photoPaths));
                    finish();
                }
            }
        });
    }

    public void initData() {
        // A missing extra leaves photoPaths null, and setupPager then installs no adapter.
        photoPaths = (List<String>) getIntent().getSerializableExtra("photoList");
        currentIndex = getIntent().getIntExtra("position", 0);
        setupPager();
    }

    public void setupPager() {
        if (photoPaths != null) {
            // count is captured as final so the page listener can use it in the title.
            final int count = photoPaths.size();
            PreUploadPagerAdapter adapter = new PreUploadPagerAdapter(photoPaths);
            viewPager.setAdapter(adapter);

            updateIndicator(currentIndex, count);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateIndicator(position, count);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The indicator is already set for currentIndex, so moving the pager there keeps title
            // and page in agreement.
            viewPager.setCurrentItem(currentIndex);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts the remaining list so bus listeners receive the deletions made here.
        BusHelper.instance.postEvent(new GroupListEvent(photoPaths));
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Holds one ImageView per path, made up front and reused for its position; for a null or empty
     * list imageViews stays null and no page is built.
     */
    private class PreUploadPagerAdapter extends PagerAdapter {
        private List<ImageView> imageViews;
        private List<String> paths;

        private PreUploadPagerAdapter(List<String> paths) {
            this.paths = paths;
            if (paths != null && paths.size() > 0) {
                imageViews = new ArrayList<ImageView>();
                for (int i = 0; i < paths.size(); i++) {
                    imageViews.add(new ImageView(SpacePreUploadActivity.this));
                }
            }
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each page is sized to the screen dimensions kept in DensityUtil.
            int screenWidth = DensityUtil.screenWidth;
            int screenHeight = DensityUtil.screenHeight;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth,
                    screenHeight);
            if (imageViews != null && imageViews.size() > 0) {
                imageViews.get(position).setLayoutParams(layoutParams);
                String path = paths.get(position);
                // A path chosen at original size carries an "origin" suffix; it is cut off before
                // loading, so "/a/b.jpgorigin" loads "/a/b.jpg".
                if(path.endsWith("origin")) {
                    path = path.substring(0, path.length() - "origin".length());
                }

                Glide.with(SpacePreUploadActivity.this).load(path).into(imageViews.get(position));
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            } else
                return null;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView kept for this position, matching the view added in
            // instantiateItem.
            container.removeView(imageViews.get(position));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {

    }
}
