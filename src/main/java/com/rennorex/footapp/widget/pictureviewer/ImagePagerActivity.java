/*
 * Hosts a swipeable pager of ImageDetailFragment pages built from the intent's "image_urls" list,
 * with a text indicator showing the current page of the total. The starting page comes from
 * "image_index", or from the position saved before recreation. onSaveInstanceState saves the
 * current page again.
 */
package com.rennorex.footapp.widget.pictureviewer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends FragmentActivity {
    private HackyViewPager pager;
    private int currentIndex;
    private TextView indicator;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_pager);
        this.currentIndex = this.getIntent().getIntExtra("image_index", 0);
        ArrayList<String> urls = this.getIntent().getStringArrayListExtra("image_urls");
        this.pager = (HackyViewPager) this.findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(
                this.getSupportFragmentManager(), urls);
        this.pager.setAdapter(adapter);
        this.indicator = (TextView) this.findViewById(R.id.indicator);
        // The indicator starts at page 1; viewpager_indicator receives the one-based position and
        // the adapter's count as its two arguments.
        String text = this.getString(R.string.viewpager_indicator, new Object[]{Integer.valueOf(1), Integer.valueOf(this.pager.getAdapter().getCount())});
        this.indicator.setText(text);
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // position is zero-based, so with five pages, position 0 is shown as 1 of 5.
                String text = ImagePagerActivity.this.getString(R.string.viewpager_indicator, new Object[]{Integer.valueOf(position + 1), Integer.valueOf(ImagePagerActivity.this.pager.getAdapter().getCount())});
                ImagePagerActivity.this.indicator.setText(text);
            }
        });
        // A saved position wins over the intent's index, so after recreation the user stays on the
        // same page.
        if (savedInstanceState != null) {
            this.currentIndex = savedInstanceState.getInt("STATE_POSITION");
        }

        this.pager.setCurrentItem(this.currentIndex);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_POSITION", this.pager.getCurrentItem());
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public List<String> urls;

        public ImagePagerAdapter(FragmentManager fm, List<String> urls) {
            super(fm);
            this.urls = urls;
        }

        public int getCount() {
            // A missing "image_urls" extra gives a null list, which is treated as an empty pager.
            return this.urls == null ? 0 : this.urls.size();
        }

        public Fragment getItem(int position) {
            // The state adapter creates a new fragment for each position on demand and may drop
            // off-screen ones, keeping only their saved state.
            return ImageDetailFragment.newInstance(this.urls.get(position).toString());
        }
    }

}
