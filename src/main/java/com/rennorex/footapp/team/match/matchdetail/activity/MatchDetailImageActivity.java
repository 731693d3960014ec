/*
 * Shows a swipeable set of images whose URLs come from the intent, with an "n of total" indicator.
 * Each page also shows an optional caption from "talks" and the comment count, like count and
 * description of the matching PhotoDetail. onCreate reads the extras, setupScreen binds the views
 * and builds the fragment adapter, and the pager then moves to the requested or saved index.
 * onPageSelected refreshes the per-page texts. While alive, the activity is registered on the
 * event bus and closes on any DismissEvent.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.fragment.ImageDetailFragment;
import com.rennorex.footapp.bean.PhotoDetail;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.DismissEvent;
import com.rennorex.footapp.widget.view.HackyViewPager;

import java.util.ArrayList;

/**
 *活动赛事的图片的item
 */
public class MatchDetailImageActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener {

	private HackyViewPager imagePager;
	private ArrayList<String> imageUrls;
	private TextView indicatorText;
	private int imageIndex;

	private ImagePagerAdapter imageAdapter;
	private TextView talkText;
	private boolean showTalk = false;//是否显示说说
	private ArrayList<String> talks;
	private TextView detailsText;
	private  TextView thumbsUpCountText;
	private  TextView commentCountText;
	/**
	 * Indexed by page position, like imageUrls. onPageSelected reads it without a size check, so
	 * when present it needs at least one entry per image.
	 */
	private ArrayList<PhotoDetail> photoDetails;
	@Override
	public int getLayoutId() {
		return R.layout.activity_matchdetail_image;
	}

	public  void setupScreen() {
		setTitleBarVisibility(View.GONE);
		TextView tv_look_artwork = (TextView) findViewById(R.id.tv_look_artwork);
		tv_look_artwork.setOnClickListener(this);
		detailsText = (TextView) findViewById(R.id.tv_details_text);
		thumbsUpCountText = (TextView) findViewById(R.id.tv_extol_count);
		commentCountText = (TextView) findViewById(R.id.tv_comment_count);
		TextView tv_details = (TextView) findViewById(R.id.tv_details);
		tv_details.setOnClickListener(this);
		imagePager =  (HackyViewPager)findViewById(R.id.pager);
		imagePager.addOnPageChangeListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		imageAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
		imagePager.setAdapter(imageAdapter);
		this.indicatorText = (TextView) findViewById(R.id.indicator);
		this.talkText = (TextView) findViewById(R.id.Talk);
		if (showTalk) {
			talkText.setVisibility(View.VISIBLE);
			if (talks != null && talks.size() > imageIndex) {
				talkText.setText(talks.get(imageIndex));
			}
		}
		// The indicator and the details start at page 1 (entry 0), even when the pager is about to
		// move to a later index.
		String text = getString(R.string.viewpager_indicator, 1, imagePager.getAdapter().getCount());
		indicatorText.setText(text);
		if(photoDetails!=null&&photoDetails.size()>0){
			PhotoDetail photoDetail = photoDetails.get(0);
			commentCountText.setText(photoDetail.getCommentcount() + "");
			thumbsUpCountText.setText(photoDetail.getThumbsupcount() + "");
			detailsText.setText(photoDetail.getDesc());
		}
	}

	/**
	 * Any DismissEvent posted while this activity is registered, between onCreate and onDestroy,
	 * closes it.
	 */
	@com.squareup.otto.Subscribe
	public void onAlbumNotify(DismissEvent event) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusHelper.instance.register(this);

		showTalk = getIntent().getBooleanExtra("isShowTalk",false);
		talks = getIntent().getStringArrayListExtra("talks");
		imageIndex = getIntent().getIntExtra("image_index", 0);
		imageUrls = getIntent().getStringArrayListExtra("image_urls");
		photoDetails = (ArrayList<PhotoDetail>) getIntent().getSerializableExtra("PhotoDetails");
		// The extras are read first because the adapter is built from imageUrls and the first
		// caption uses imageIndex.
		setupScreen();
		// A saved position replaces the intent index only after setupScreen, so the first caption
		// still comes from the intent index until the page changes.
		if (savedInstanceState != null) {
			imageIndex = savedInstanceState.getInt("STATE_POSITION");
		}
		// Moving to a nonzero index fires onPageSelected, which rewrites the indicator, caption
		// and details; index 0 keeps what setupScreen set.
		imagePager.setCurrentItem(imageIndex);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusHelper.instance.unregisterAll(this);
	}

	@Override
	public void onNoDoubleClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_look_artwork:
				imageAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_details:
				Intent intent = new Intent(getApplicationContext(), MatchPhotoDetailActivity.class);
				int currentItem = imagePager.getCurrentItem();
				// Sends the PhotoDetail for the current page, so the list needs an entry at that
				// index; with no details, nothing starts.
				if(photoDetails!=null&&photoDetails.size()>0) {
					PhotoDetail photoDetail = photoDetails.get(currentItem);
					intent.putExtra("PhotoDetails", photoDetail);
					startActivity(intent);
				}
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
	public void onPageSelected(int selection) {
		// Positions are 0-based, so page 0 is shown as 1.
		String text = getString(R.string.viewpager_indicator, (selection + 1), imagePager.getAdapter().getCount());
		indicatorText.setText(text);
		if(showTalk && talks != null && talks.size()>selection) {
			String talk = talks.get(selection);
			talkText.setText(talk);
		}

		if (photoDetails != null) {
			PhotoDetail txt_pq = photoDetails.get(selection);
			commentCountText.setText(txt_pq.getCommentcount() + "");
			thumbsUpCountText.setText(txt_pq.getThumbsupcount() + "");
			detailsText.setText(txt_pq.getDesc());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate as the starting page after recreation.
		outState.putInt("STATE_POSITION", imagePager.getCurrentItem());
	}



	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<String> imageUrls;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
			super(fm);
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount() {
			// A missing URL list gives an empty pager.
			return imageUrls == null ? 0 : imageUrls.size();
		}


		@Override
		public Fragment getItem(int arg0) {
			String url = imageUrls.get(arg0);

			// File URLs and all others both become an ImageDetailFragment; only the others are
			// printed first.
			if(url.contains("file://")){
				return ImageDetailFragment.newInstance(url);
			}else{
				System.out.println(url);
				return ImageDetailFragment.newInstance(url);
			}
		}

	}
}
