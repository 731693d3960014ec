/*
 * Shows a swipeable full-screen pager of images. The image URLs, start index, optional captions
 * and per-photo details arrive as intent extras. Each page is an ImageDetailFragment created by
 * the inner FragmentStatePagerAdapter. onPageSelected keeps the "n of total" indicator, the
 * caption and the comment count, thumbs-up count and description in step with the page on screen.
 * The activity stays registered on EventBus from onCreate to onDestroy, and a PhotoDeleteEvent
 * makes it post AlbumNotifyEvent and close.
 */
package com.rennorex.footapp.matchdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rennorex.entity.MatchZone;
import com.rennorex.entity.PhotoDetail;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.AlbumNotifyEvent;
import com.rennorex.eventbus.event.PhotoDeleteEvent;
import com.rennorex.footapp.PhotoDetailsActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.ImageDetailFragment;
import com.rennorex.view.HackyViewPager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class MatchDetailsImageActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
    /**
     * Public extra keys, so callers can put the URL list and start index under the names read in
     * onCreate.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Page to open. It comes from the intent index and is replaced by the saved position when the
     * activity is recreated.
     */
    private int pagerPosition;

    private ArrayList<String> urls;
    private HackyViewPager mPager;
    private ImagePagerAdapter mAdapter;
    private TextView indicator;
    private TextView Talk;
    private boolean isShowTalk = false;
    private ArrayList<String> talks;

    private ArrayList<PhotoDetail> PhotoDetails;
    private MatchZone data;
    private TextView tv_details_text;
    private TextView tv_extol_count;
    private TextView tv_comment_count;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchdetailsimage);
        // Paired with the unregister call in onDestroy, so onPhotoDelete is called only while the
        // activity exists.
        EventBus.INSTANCE.register(this);

        isShowTalk = getIntent().getBooleanExtra("isShowTalk", false);
        talks = getIntent().getStringArrayListExtra("talks");
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // The entries are read by page index in onPageSelected and in the details click, so they
        // are expected to line up with urls.
        PhotoDetails = (ArrayList<PhotoDetail>) getIntent().getSerializableExtra("PhotoDetails");
        data = (MatchZone) getIntent().getSerializableExtra("MatchZone");
        initView();

        // A saved position overrides the intent index, so a recreated activity reopens on the page
        // last shown.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        // Must follow initView, which attaches the adapter the pager needs before it can move to a
        // page.
        mPager.setCurrentItem(pagerPosition);
    }

    private void initView() {

        /*****************headerbar*****************/
        TextView tv_look_artwork = (TextView) findViewById(R.id.tv_look_artwork);
        tv_look_artwork.setOnClickListener(this);

        tv_details_text = (TextView) findViewById(R.id.tv_details_text);
        tv_extol_count = (TextView) findViewById(R.id.tv_extol_count);//点赞数
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);//评论数

        TextView tv_details = (TextView) findViewById(R.id.tv_details);
        tv_details.setOnClickListener(this);

        mPager = (HackyViewPager) findViewById(R.id.pager);
        mPager.addOnPageChangeListener(this);

        /*****************headerbar*****************/

        findViewById(R.id.iv_back).setOnClickListener(this);
        // The adapter keeps the urls list, and a null list yields a pager with no pages.
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        Talk = (TextView) findViewById(R.id.Talk);

        if(isShowTalk){
            Talk.setVisibility(View.VISIBLE);

            if (talks != null) {
                // Shows a caption only when the list has one for the start page.
                if(talks.size() > pagerPosition){
                    Talk.setText(talks.get(pagerPosition));
                }
            }
        }

        // The indicator starts at page 1. Example: five URLs give the format arguments 1 and 5.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);

        // The first photo's counts and description fill the text views until another page is
        // selected.
        if(PhotoDetails != null && PhotoDetails.size() >0){
            PhotoDetail photoDetail = PhotoDetails.get(0);
            tv_comment_count.setText(photoDetail.getCommentcount()+"");
            tv_extol_count.setText(photoDetail.getThumbsupcount()+"");
            tv_details_text.setText(photoDetail.getDesc());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page on screen so onCreate can restore it.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.INSTANCE.unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_look_artwork:
                // Only notifies the adapter that its data changed.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_details://查看照片数据
                // Opens PhotoDetailsActivity with the PhotoDetail for the page on screen, and only
                // when details were supplied.
                Intent intent = new Intent(getApplicationContext(), PhotoDetailsActivity.class);
                int currentItem = mPager.getCurrentItem();

                if(PhotoDetails != null && PhotoDetails.size() >0){
                    intent.putExtra("PhotoDetails", PhotoDetails.get(currentItem));
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // The indicator is 1-based. Example: selecting index 2 of five pages passes 3 and 5 to the
        // format string.
        CharSequence text = getString(R.string.viewpager_indicator, index + 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        if (isShowTalk && talks != null) {
            if (talks.size() > index) {
                Talk.setText(talks.get(index));
            }
        }
        // Refreshes the comment count, thumbs-up count and description from the entry at the
        // selected index.
        if (PhotoDetails != null) {
            PhotoDetail photoDetail = PhotoDetails.get(index);
            tv_comment_count.setText(photoDetail.getCommentcount()+"");
            tv_extol_count.setText(photoDetail.getThumbsupcount()+"");
            tv_details_text.setText(photoDetail.getDesc());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages instead of throwing.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position);
            ImageDetailFragment mImageDetailFragment;
            // Both branches create the fragment from the URL. The other branch also prints the URL
            // to standard output.
            if (url.contains("file://")) {
                mImageDetailFragment = ImageDetailFragment.newInstance(url);

            } else {
                System.out.println(url);
                mImageDetailFragment = ImageDetailFragment.newInstance(url);
            }
            return mImageDetailFragment;
        }

    }

    @Subscribe
    public void onPhotoDelete(PhotoDeleteEvent event) {
        // Posts an AlbumNotifyEvent on the same bus before closing the viewer.
        EventBus.INSTANCE.post(new AlbumNotifyEvent());
        finish();
    }
}
