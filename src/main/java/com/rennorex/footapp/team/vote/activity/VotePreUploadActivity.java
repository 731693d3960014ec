/*
 * Previews photos queued for upload, lets the user delete them one at a time, and reports the
 * remaining list back. showPager rebuilds the ViewPager from photoPaths whenever the list changes,
 * with a "current/total" title kept by updateIndicator. The delete button removes the shown path
 * in place and rebuilds; deleting the last photo clears the list instead. The back arrow, the back
 * key and deleting the last photo each post a PagedNameListEvent with the list and the "flag"
 * extra before finishing.
 */
package com.rennorex.footapp.team.vote.activity;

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
import com.rennorex.footapp.event.PagedNameListEvent;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:预览上传图片(删除图片)
 */
public class VotePreUploadActivity extends BaseTitleBarActivity {

    private List<String> photoPaths;
    private ViewPager pager;
    private int position;
    /**
     * Read from the "flag" extra and sent back unchanged in every PagedNameListEvent.
     */
    private int flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_pre_upload;
    }

    /**
     * Stores the zero-based page and shows it one-based; for example, index 2 of 4 reads "3/4".
     */
    public void updateIndicator(int position, int total) {
        this.position = position;
        setCenterTitle((++position) + "/" + total);
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setRightImage(R.drawable.spacedelete2x);
        pager = (ViewPager) findViewById(R.id.view_pager);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // photoPaths is changed in place by deletions, so the posted list is what remains.
                BusHelper.instance.postEvent(new PagedNameListEvent(photoPaths, flag));
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Example: with 3 photos on index 2, the removal leaves 2, position 2 is no longer
                // valid and wraps to 0. On index 1, position stays 1 and now shows what was the
                // third photo.
                if (photoPaths.size() > 1 && position < photoPaths.size()) {
                    photoPaths.remove(position);
                    if (position >= photoPaths.size()) {
                        position = 0;
                    }
                    showPager();
                } else {
                    // With one photo left, or a position outside the list, the list is emptied and
                    // the empty list is posted.
                    photoPaths.clear();
                    BusHelper.instance.postEvent(new PagedNameListEvent(photoPaths, flag));
                    finish();
                }
            }
        });
    }

    public void initData() {
        // The list from the extra is the one mutated by deletions and posted back.
        photoPaths = (List<String>) getIntent().getSerializableExtra("photoList");
        this.position = getIntent().getIntExtra("position", 0);
        this.flag = getIntent().getIntExtra("flag", 0);
        showPager();
    }

    public void showPager() {
        if (photoPaths != null) {
            final int count = photoPaths.size();
            // A new adapter on each call keeps the page count and the views matched to the
            // shortened list.
            PreUploadAdapter adapter = new PreUploadAdapter(photoPaths);
            pager.setAdapter(adapter);
            updateIndicator(position, count);
            // Without clearing, each rebuild would stack another listener holding an older count.
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int position) {
                    updateIndicator(position, count);
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int position) {
                }
            });

            // Restores the page chosen by the delete handler, or the start page from the extras.
            pager.setCurrentItem(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed, so the caller still receives the current list when the
        // user leaves by the back key.
        BusHelper.instance.postEvent(new PagedNameListEvent(photoPaths, flag));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterAll in onDestroy.
        BusHelper.instance.register(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregisterAll(this);
    }

    @Override
    public void onNoDoubleClick(View view) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 预览上传图片适配器
     */
    private class PreUploadAdapter extends PagerAdapter {
        private List<String> paths;
        private List<ImageView> imageViews;

        private PreUploadAdapter(List<String> photoPaths) {
            // Holds the same list object as photoPaths, so each rebuild reads the current
            // contents.
            paths = photoPaths;
            if (photoPaths != null && photoPaths.size() > 0) {
                imageViews = new ArrayList<>();
                for (int i = 0; i < photoPaths.size(); i++) {
                    // One ImageView per path, index-aligned; views are reused when a page is
                    // instantiated again.
                    ImageView imageView = new ImageView(VotePreUploadActivity.this);
                    imageViews.add(imageView);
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
            int width = DensityUtil.screenWidth;
            int height = DensityUtil.screenHeight;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            Object obj = null;
            if (imageViews != null && imageViews.size() > 0) {
                ImageView imageView = imageViews.get(position);
                imageView.setLayoutParams(params);
                // The path is loaded exactly as stored, with no suffix added.
                String path = paths.get(position);
                Glide.with(VotePreUploadActivity.this).load(path).into(imageView);
                container.addView(imageViews.get(position));
                obj = imageViews.get(position);
            }
            return obj;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
