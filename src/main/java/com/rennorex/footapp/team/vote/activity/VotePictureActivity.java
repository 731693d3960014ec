/*
 * Shows a list of photo paths full screen in a ViewPager, one ImageView per page, with a
 * "current/total" title. onCreate calls setupScreen to find the pager and wire the back arrow. It
 * then calls initData, which reads the "photoList" and "position" extras and hands off to
 * showPager, which builds a PictureAdapter and jumps to the start page. The adapter creates every
 * ImageView up front and loads each one with Glide only when its page is instantiated.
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
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:投票图片预览
 */
public class VotePictureActivity extends BaseTitleBarActivity {

    private List<String> photoPaths;
    private ViewPager pager;
    /**
     * Zero-based index of the shown page, kept current by updateIndicator.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_pre_upload;
    }

    /**
     * Stores the zero-based index and shows it one-based: page 0 of 5 reads "1/5". The
     * pre-increment changes only the parameter, not the field.
     */
    public void updateIndicator(int position, int total) {
        this.position = position;
        setCenterTitle((++position) + "/" + total);
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        pager = (ViewPager) findViewById(R.id.view_pager);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
    }

    public void initData() {
        // Expects a Serializable List<String>; if the extra is absent, showPager does nothing and
        // the pager stays empty.
        photoPaths = (List<String>) getIntent().getSerializableExtra("photoList");
        this.position = getIntent().getIntExtra("position", 0);
        showPager();
    }

    public void showPager() {
        if (photoPaths != null) {
            final int count = photoPaths.size();
            PictureAdapter adapter = new PictureAdapter(photoPaths);
            pager.setAdapter(adapter);
            // Called directly because setCurrentItem on the page already shown, such as 0, does
            // not fire onPageSelected, so the title would otherwise stay unset.
            updateIndicator(position, count);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int position) {
                    updateIndicator(position, count);
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int position) {
                }
            });

            // Opens at the index from the "position" extra.
            pager.setCurrentItem(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNoDoubleClick(View view) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 预览图片适配器
     */
    private class PictureAdapter extends PagerAdapter {
        private List<String> paths;
        private List<ImageView> imageViews;

        private PictureAdapter(List<String> photoPaths) {
            paths = photoPaths;
            // One ImageView per path, index-aligned with paths; the views are kept and reused when
            // a page is instantiated again.
            if (photoPaths != null && photoPaths.size() > 0) {
                imageViews = new ArrayList<>();
                for (int i = 0; i < photoPaths.size(); i++) {
                    ImageView imageView = new ImageView(VotePictureActivity.this);
                    imageViews.add(imageView);
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page's view but keeps it in imageViews for reuse.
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
                // Every path gets "?imageslim" appended before Glide loads it.
                String path = paths.get(position) + "?imageslim";
                Glide.with(VotePictureActivity.this).load(path).into(imageView);
                container.addView(imageViews.get(position));
                obj = imageViews.get(position);
            }
            return obj;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page object returned by instantiateItem is the ImageView itself, so identity
            // comparison matches a page to its view.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // With null saved state and an empty restoreState, the adapter carries no state across
            // recreation; the page comes from the extras again.
            return null;
        }

    }
}
