/*
 * Pages through a list of image URLs passed in the launching intent, starting at a given index,
 * with a back button and an "n/total" title. setupScreen finds the pager and initData fills it, so
 * onCreate must call them in that order. Each page is a fragment built from one URL, and the
 * page-change listener keeps the title in step with the visible image.
 */
package com.rennorex.footapp.team.space.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.team.space.fragment.ImageViewFragment;

import java.util.List;

public class ImageViewPagerActivity extends BaseTitleBarActivity {
    private ViewPager viewPager;
    private List<String> imageUrls;
    private int imageIndex;
    private int imageCount;
    private ImagePagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_viewpage;
    }


    /**
     * Positions are zero-based, so position 2 of 5 images shows "3/5".
     */
    public void updateTitle(int position){
        setCenterTitle((position+1)+ "/" +imageCount);
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        // 返回
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    public void initData() {
        imageUrls = (List<String>) getIntent().getSerializableExtra("image_urls");
        // The start index defaults to 0 when the intent carries none.
        imageIndex = getIntent().getIntExtra("image_index", 0);
        imageCount = imageUrls.size();
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(pagerAdapter);
        // The title is set directly because setCurrentItem with index 0 selects the page already
        // shown and triggers no onPageSelected call.
        updateTitle(imageIndex);
        viewPager.addOnPageChangeListener(new PageSelectListener());
        viewPager.setCurrentItem(imageIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.bus.register(this);
        setupScreen();
        initData();
    }

    @Override
    public void onNoDoubleClick(View view) {

    }

    public class PageSelectListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int p1) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateTitle(position);
        }

    }

    /**
     * FragmentStatePagerAdapter keeps only nearby page fragments and saves the state of the rest,
     * so getItem rebuilds a page from its URL whenever needed.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> imageUrls;

        public ImagePagerAdapter(FragmentManager fragmentManager, List<String> images) {
            super(fragmentManager);
            imageUrls = images;
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String imageUrl = imageUrls.get(position);
            Bundle args = new Bundle();
            // Each page fragment receives its image URL in its arguments under "url".
            args.putString("url", imageUrl);
            return ImageViewFragment.newInstance(args);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.bus.unregister(this);
    }
}
