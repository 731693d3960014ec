/*
 * Shows a swipeable full-screen viewer of cup photos passed in the intent, starting at a given
 * index. Below the pager it shows an "n of total" indicator and the comment and thumbs-up counts
 * of the current photo. URLs are pulled from the photo list in the same order, so a pager position
 * is also an index into photos. The viewer closes on back, on a DismissEvent from the bus, or when
 * a child activity returns result code 1. The current position survives recreation through the
 * saved state.
 */
package com.rennorex.footapp.competition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.fragment.ImageDetailFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.DismissEvent;
import com.rennorex.footapp.competition.bean.CupPhoto;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.view.HackyViewPager;

import java.util.ArrayList;

public class CupDetailsImageActivity extends BaseTitleBarActivity implements
        ViewPager.OnPageChangeListener {

    private ImagePagerAdapter pagerAdapter;
    private HackyViewPager imagePager;
    private TextView indicatorText;
    private int imageIndex;
    private ArrayList<CupPhoto> photos;
    public int isAdmin;
    private TextView extolCountText;
    private TextView commentCountText;


    /**
     * Every URL, local file or not, becomes an ImageDetailFragment. The state adapter can destroy
     * off-screen fragments and recreate them later from the same URL list.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> urls;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
            super(fm);
            this.urls = urls;
        }


        @Override
        public int getCount() {
            // Returns 0 for a null list, so the pager stays empty instead of failing.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = urls.get(position);
            if(url.contains("file://")){
                return ImageDetailFragment.newInstance(url);
            }else{
                System.out.println(url);
                return ImageDetailFragment.newInstance(url);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matchdetail_image;
    }

    public void setupScreen() {
        setTitleBarVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_look_artwork)).setOnClickListener(this);
        extolCountText = (TextView) findViewById(R.id.tv_extol_count);
        commentCountText = (TextView) findViewById(R.id.tv_comment_count);
        ((TextView) findViewById(R.id.tv_details)).setOnClickListener(this);
        imagePager = (HackyViewPager) findViewById(R.id.pager);
        imagePager.addOnPageChangeListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Calls extractUrls, which iterates photos directly, so the intent must carry a non-null
        // image_urls list.
        final ArrayList<String> urls = extractUrls(photos);
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        imagePager.setAdapter(pagerAdapter);

        indicatorText = (TextView) findViewById(R.id.indicator);
        // The indicator always starts at page 1. If onCreate then moves the pager to another start
        // page, onPageSelected rewrites the indicator and counts.
        CharSequence text = getString(R.string.viewpager_indicator, 1, imagePager.getAdapter()
                .getCount());
        indicatorText.setText(text);
        // Only a non-empty list sets counts here; an empty list leaves both count views as the
        // layout defines them.
        if (photos != null && photos.size() > 0) {
            CupPhoto cupPhoto = photos.get(0);
            commentCountText.setText(cupPhoto.getComment_num() + "");
            extolCountText.setText(cupPhoto.getThumbsup_num() + "");
        }
    }

    public void readExtras() {
        imageIndex = getIntent().getIntExtra("image_index", 0);
        // The extra holds CupPhoto objects, not plain URL strings as its key suggests, and the
        // unchecked cast relies on the sender putting an ArrayList<CupPhoto>.
        photos = (ArrayList<CupPhoto>) getIntent().getSerializableExtra("image_urls");
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
    }

    private ArrayList<String> extractUrls(ArrayList<CupPhoto> photos) {
        ArrayList<String> urls = new ArrayList<>();
        for (CupPhoto cupPhoto : photos) {
            urls.add(cupPhoto.getUrl());
        }
        return urls;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child activity that finishes with result code 1 also closes this viewer.
        if (resultCode == 1) {
            finish();
        }
    }

    @Subscribe
    public void onAlbumNotify(DismissEvent event) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so a DismissEvent still closes the
        // viewer while the photo details screen is in front.
        BusHelper.INSTANCE.register(this);
        readExtras();
        // readExtras must come first, because setupScreen builds the URL list from
        // photos.
        setupScreen();
        // A saved position overrides the intent's image_index after recreation; setCurrentItem
        // must follow setupScreen, because the adapter is set there.
        if (savedInstanceState != null) {
            imageIndex = savedInstanceState.getInt("STATE_POSITION");
        }
        imagePager.setCurrentItem(imageIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.INSTANCE.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_look_artwork:
                pagerAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_details:
                int position = imagePager.getCurrentItem();
                CupPhoto photo = photos.get(position);
                // The position is passed 1-based with the total: the third page, index 2, of 5
                // photos passes 3 and 5.
                ActivityNavigator.getInstance().openCupPhotoDetails(this, photo.getUrl(), photo.getId(), isAdmin, position + 1, photos.size());
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is zero-based, so page 0 of 5 shows 1 of 5. Photos are read at the same index
        // because the URL list keeps photo order.
        CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, imagePager
                .getAdapter().getCount());
        indicatorText.setText(text);
        CupPhoto cupPhoto = photos.get(arg0);
        commentCountText.setText(cupPhoto.getComment_num() + "");
        extolCountText.setText(cupPhoto.getThumbsup_num() + "");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putInt("STATE_POSITION", imagePager.getCurrentItem());
    }
}
