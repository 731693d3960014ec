/*
 * Shows a swipeable pager of images from a list of beans passed as the serializable "urls" extra,
 * starting at the "index" extra. Each page is a SpeakImageFragment built from one bean, and the
 * title shows the current position as "n/total". setupScreen must run before initPager because it
 * looks up the ViewPager, and total must be set before the first updateIndicator call.
 */
package com.rennorex.footapp.team.space.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.TitleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.space.fragment.SpeakImageFragment;

import java.util.List;

public class SpaceSpeakImageActivity extends BaseTitleBarActivity {

    private List<TeamZoneDynamic.UrlBean> urls;
    private int index;
    private int total;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_viewpage;
    }

    /**
     * Turns a 0-based page into a 1-based label: with 5 images, index 2 adds to 3 before the
     * string concatenation and shows "3/5".
     */
    public void updateIndicator(int index){
        setCenterTitleText(index + 1 + "/" + total);
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new TitleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // viewPager is assigned here, so initPager must run after this method.
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    public void initPager() {
        // Requires the "urls" extra, since total is taken from its size.
        urls = (List<TeamZoneDynamic.UrlBean>) getIntent()
                .getSerializableExtra("urls");
        index = getIntent().getIntExtra("index", 0);
        total = urls.size();
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(
                getSupportFragmentManager(), urls);
        viewPager.setAdapter(pagerAdapter);
        // Sets the title for the start page directly, since moving to page 0, which is already
        // current, does not call onPageSelected.
        updateIndicator(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Called after the listener is added, so a non-zero start index also passes through
        // onPageSelected.
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        setupScreen();
        initPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregisterAll(this);
    }

    private class ImagePagerAdapter extends FragmentPagerAdapter {
        public List<TeamZoneDynamic.UrlBean> urls;

        public ImagePagerAdapter(FragmentManager fragmentManager,
                                 List<TeamZoneDynamic.UrlBean> urls) {
            super(fragmentManager);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its bean in a new Bundle under "urlBean"; FragmentPagerAdapter calls
            // getItem only when no fragment for that position already exists in the manager.
            TeamZoneDynamic.UrlBean bean = urls.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("urlBean", bean);
            return SpeakImageFragment.newInstance(bundle);
        }
    }
}
