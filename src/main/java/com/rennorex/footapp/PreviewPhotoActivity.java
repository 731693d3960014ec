/*
 * Shows a swipeable full-screen preview of the image URLs passed in the intent, lets the user tick
 * or untick each one, and on upload hands the ticked local paths back through the event bus.
 * checkList keeps one select flag per index of urls, and urlPaths keeps the selected URLs
 * themselves. Both start with every URL selected in initData, and both are carried across
 * recreation by onSaveInstanceState and onCreate. onPageSelected keeps the page counter, the
 * optional caption and the checkbox in step with the visible page.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rennorex.entity.SelectPhotoBean;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.AlbumFragmentEvent;
import com.rennorex.footapp.base.fragment.ImageDetailFragment;
import com.rennorex.view.HackyViewPager;

import java.util.ArrayList;

/**
 * 照片预览
 */

public class PreviewPhotoActivity extends FragmentActivity
		 implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Bundle keys for the current page, the per-page select flags and the selected URL list.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	private static final String STATE_SELECTED = "STATE_SELECTED";
	private static final String STATE_SELECTED_URLS = "STATE_SELECTED_URLS";
	/**
	 * Intent extra keys that callers use for the starting page and the list of image URLs.
	 */
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";

	private HackyViewPager mPager;
	private int pagerPosition;
	private TextView indicator;

	private CheckBox cb_select;

	private Button bt_updata_photo;

	private ArrayList<String> urls;

	/**
	 * One flag per entry of urls, at the same index, filled in initData.
	 */
	ArrayList<SelectPhotoBean> checkList = new ArrayList<SelectPhotoBean>();
	
	private boolean isShowTalk = false;
	
	private TextView Talk;
	
	private ArrayList<String> talks;

	/**
	 * Selected URLs in the order they were ticked; onClick adds or removes entries by value, not
	 * by index.
	 */
	private ArrayList<String> urlPaths = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_photo);
		// The extras are read before initView, which already uses isShowTalk, talks, pagerPosition
		// and urls.
		isShowTalk=getIntent().getBooleanExtra("isShowTalk", false);
		talks=getIntent().getStringArrayListExtra("talks");
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		
		
		// initView must run first, because initData writes into the button and checkbox that
		// initView looks up.
		initView();
		initData();

		// A saved position wins over the EXTRA_IMAGE_INDEX from the intent, and the saved ticks
		// replace the all-selected start. The Talk text in initView was already set from the
		// intent index.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
			boolean[] states = savedInstanceState.getBooleanArray(STATE_SELECTED);
			ArrayList<String> paths = savedInstanceState.getStringArrayList(STATE_SELECTED_URLS);
			if (states != null && paths != null) {
				int conut = 0;
				// Saved flags beyond checkList are ignored, and pages without a saved flag keep
				// true. For example, states {true,false,true} give the label "上传(2)".
				for (int x = 0; x < checkList.size(); x++) {
					if (x < states.length) {
						checkList.get(x).isSelect = states[x];
					}
					if (checkList.get(x).isSelect) {
						conut++;
					}
				}
				urlPaths.clear();
				urlPaths.addAll(paths);
				bt_updata_photo.setText("上传(" + conut + ")");
				if (pagerPosition >= 0 && pagerPosition < checkList.size()) {
					cb_select.setChecked(checkList.get(pagerPosition).isSelect);
				}
			}
		}

		// Runs after any restore, so a saved page is shown in place of the intent index.
		mPager.setCurrentItem(pagerPosition);

	}

	private void initData() {
		// Every URL starts selected, so three URLs give three true flags and the label "上传(3)".
		for (int x = 0; x < urls.size(); x++) {
			SelectPhotoBean selectX = new SelectPhotoBean();
			selectX.isSelect = true;
			checkList.add(selectX);
		}
		
		bt_updata_photo.setText("上传(" + urls.size() + ")");
		cb_select.setChecked(true);

		urlPaths.addAll(urls);
	}

	// 初始化界面
	private void initView() {

		// 上传
		bt_updata_photo = (Button) findViewById(R.id.bt_updata_photo);
		bt_updata_photo.setOnClickListener(this);
		// 选择
		cb_select = (CheckBox) findViewById(R.id.cb_select);
		cb_select.setOnClickListener(this);

		mPager = (HackyViewPager) findViewById(R.id.pager);
		mPager.addOnPageChangeListener(this);
		// 返回按钮
		findViewById(R.id.iv_back).setOnClickListener(this);

		// The adapter shares the same urls list that checkList is indexed against.
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(
				getSupportFragmentManager(), urls);
		mPager.setAdapter(mAdapter);
		
		indicator = (TextView) findViewById(R.id.indicator);
		
		Talk = (TextView) findViewById(R.id.Talk);
		if(isShowTalk){
			Talk.setVisibility(View.VISIBLE);
			if(talks!=null&&talks.size()>pagerPosition){
				Talk.setText(talks.get(pagerPosition));
			}
		}
		CharSequence text = getString(R.string.viewpager_indicator, 1, mPager
				.getAdapter().getCount());
		indicator.setText(text);
		// whenever you update the ViewPager, make sure to update the indicator
		// text, we start on 0 so lets update it to 1.

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
		boolean[] states = new boolean[checkList.size()];
		for (int x = 0; x < states.length; x++) {
			states[x] = checkList.get(x).isSelect;
		}
		outState.putBooleanArray(STATE_SELECTED, states);
		outState.putStringArrayList(STATE_SELECTED_URLS, urlPaths);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		CharSequence text = getString(R.string.viewpager_indicator, position + 1,
				mPager.getAdapter().getCount());
		indicator.setText(text);
		// whenever you update the ViewPager, make sure to update the indicator
		// text, we start on 0 so lets update it to 1.
		if(isShowTalk&&talks!=null&&talks.size()>position){
			Talk.setText(talks.get(position));
		}
		// The checkbox is shown with the stored flag of the page that has just become visible.
		boolean isSelect = checkList.get(position).isSelect;
		cb_select.setChecked(isSelect);
		
	
		
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

	 public ArrayList<String> fileList;
		
		public ImagePagerAdapter(FragmentManager fm,ArrayList<String> fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// A null list gives an empty pager.
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			String sdCardPath="file://";
			String url = fileList.get(position);
			if(url.contains(sdCardPath)){
				return ImageDetailFragment.newInstance(url);
			}else{
				return ImageDetailFragment.newInstance(url+"?imageView2/0/h/1024");
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.cb_select:
			// Flips the flag for the current page, adds or removes the URL at the same index in
			// urlPaths, then recounts all flags. For example, unticking one of three selected
			// pages gives "上传(2)".
			int position = mPager.getCurrentItem();
			// 点击选择按钮
			boolean isSelect = checkList.get(position).isSelect;
			cb_select.setChecked(!isSelect);
			checkList.get(position).isSelect = !isSelect ? true : false;

			String url = urls.get(position);

			if (urlPaths.contains(url)) {
				urlPaths.remove(url);
			} else {
				urlPaths.add(url);
			}

			int conut = 0;
			for (SelectPhotoBean bean : checkList) {
				if (bean.isSelect) {
					conut++;
				}
			}
			bt_updata_photo.setText("上传(" + conut + ")");
			break;
		case R.id.bt_updata_photo:
			Intent intent = new Intent();
			ArrayList<String> urls = new ArrayList<String>();
			for (String s : urlPaths) {
				if(s.contains("file://")){
					String s1 = s.replace("file://", "");
					urls.add(s1);
				}
			}
			
			intent.putExtra("ChoicePhoto", urls);
			intent.putExtra("result", "IMG_PHOTO");
			// The result goes out as an event holding the intent rather than through setResult,
			// with the paths under ChoicePhoto and result set to IMG_PHOTO.
			EventBus.INSTANCE.post(new AlbumFragmentEvent(intent));
		
			finish();
			
			break;
		}
		
	}

}
