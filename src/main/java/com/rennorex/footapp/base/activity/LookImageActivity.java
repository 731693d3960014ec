/*
 * Shows a full-screen pager of images from the "image_urls" extra, one ImageDetailFragment per
 * page, with a position indicator. When "isShowTalk" is set, each image also gets a caption from
 * "talks". The start page is the saved "STATE_POSITION" after recreation, and otherwise the
 * "image_index" extra. The page listener updates the indicator and caption on every page change.
 */
package com.rennorex.footapp.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.ImageDetailFragment;
import com.rennorex.footapp.widget.view.HackyViewPager;

import java.util.ArrayList;

/**
 *
 * 查看照片
 */
public class LookImageActivity extends BaseTitleBarActivity
{
	@Override
	public int getLayoutId()
	{
		return R.layout.image_detail_pager;
	}

	private HackyViewPager pager;
	private TextView indicatorText;
	private TextView talkText;
	private boolean showTalk = false;
	private ArrayList<String> talks;
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The base frame is kept but its title bar is hidden, so the pager layout fills the
		// screen.
		setTitleBarVisibility(View.GONE);

		showTalk = getIntent().getBooleanExtra("isShowTalk", false);
		talks = getIntent().getStringArrayListExtra("talks");

		position = (savedInstanceState != null) ? savedInstanceState.getInt("STATE_POSITION")
				: getIntent().getIntExtra("image_index", 0);
		ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("image_urls");

		pager = (HackyViewPager) findViewById(R.id.pager);
		ImageFragmentAdapter adapter = new ImageFragmentAdapter(getSupportFragmentManager(), imageUrls);
		pager.setAdapter(adapter);

		indicatorText = (TextView) findViewById(R.id.indicator);
		talkText = (TextView) findViewById(R.id.Talk);
		if (showTalk)
		{
			talkText.setVisibility(View.VISIBLE);
            // A caption is set only when the talks list has an entry at this index. Otherwise the
            // caption view keeps the text it already has.
            if(talks != null && talks.size() > position)
            {
                talkText.setText(talks.get(position));
            }

		}
		// The indicator starts at page 1. If the start position is not 0, setCurrentItem below
		// fires onPageSelected and replaces it; for example, image_index 2 of 5 images then shows
		// page 3 of 5.
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indicatorText.setText(text);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}

			@Override
			public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int index)
			{
				CharSequence text = getString(R.string.viewpager_indicator, index + 1,
						pager.getAdapter().getCount());
				indicatorText.setText(text);
				if (showTalk && talks != null && talks.size() > index)
				{
					talkText.setText(talks.get(index));
				}
			}
		});
		if (savedInstanceState != null)
		{
			position = savedInstanceState.getInt("STATE_POSITION");
		}

		pager.setCurrentItem(position);
	}

	@Override
	public void onNoDoubleClick(View v)
	{

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Stores the current page so that onCreate can reopen it after recreation.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

	/**
	 * getItem builds a new fragment for each URL. A null URL list gives zero pages.
	 */
	private static class ImageFragmentAdapter extends FragmentStatePagerAdapter
	{
		public ArrayList<String> imageUrls;

		public ImageFragmentAdapter(FragmentManager fragmentManager, ArrayList<String> imageUrls)
		{
			super(fragmentManager);
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount()
		{
			return (imageUrls == null) ? 0 : imageUrls.size();
		}

		@Override
		public Fragment getItem(int position)
		{
			return ImageDetailFragment.newInstance(imageUrls.get(position));
		}
	}
}
