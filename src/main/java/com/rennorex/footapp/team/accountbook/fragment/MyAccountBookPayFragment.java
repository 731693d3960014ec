/*
 * Shows four pay-category fragments as pages of a ViewPager under four tabs. Tapping a tab frame
 * moves the pager to that page. Selecting a page leaves only that tab's indicator image visible,
 * and dragging between neighbouring pages cross-fades the two indicators. currentPage is shared by
 * the page listener and getCurrentFragment. initViews runs in onCreateView, and initPages in
 * onViewCreated once those views exist.
 */
package com.rennorex.footapp.team.accountbook.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.team.accountbook.adapter.MyFragmentPagerAdapter;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class MyAccountBookPayFragment extends Fragment implements View.OnClickListener{

	private ViewPager viewPager;
	/**
	 * List order is page order: field, runner, jersey, other, at indexes 0 to 3.
	 */
	private ArrayList<Fragment> fragments;
	
	private PayFieldFragment fieldFragment;//场地费
	private PayRunnerFragment runnerFragment;//跑腿费
	private PayJerseyFragment jerseyFragment;//球衣
	private PayOtherFragment otherFragment;//其他
	
	private RelativeLayout frameLayout1, frameLayout2, frameLayout3, frameLayout4;
	private TextView tabText1, tabText2,tabText3, tabText4;
	private TextView tabTextHighlight1, tabTextHighlight2, tabTextHighlight3, tabTextHighlight4;
	private ImageView tabImage1, tabImage2, tabImage3, tabImage4;
	
	private MyFragmentPagerAdapter pagerAdapter;
	
	private void initViews(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.incomeviewpager);
		
		frameLayout1 = (RelativeLayout) view
				.findViewById(R.id.incom_frame_layout1);
		frameLayout2 = (RelativeLayout) view.findViewById(R.id.incom_frame_layout2);
		frameLayout3 = (RelativeLayout) view.findViewById(R.id.incom_frame_layout3);
		frameLayout4 = (RelativeLayout) view.findViewById(R.id.incom_frame_layout4);

		tabText1 = (TextView) view.findViewById(R.id.tab_text_1);
		tabText2 = (TextView) view.findViewById(R.id.tab_text_2);
		tabText3 = (TextView) view.findViewById(R.id.tab_text_3);
		tabText4 = (TextView) view.findViewById(R.id.tab_text_4);
		tabTextHighlight1 = (TextView) view.findViewById(R.id.tab_text1_hiht);
		tabTextHighlight2 = (TextView) view.findViewById(R.id.tab_text2_hiht);
		tabTextHighlight3 = (TextView) view.findViewById(R.id.tab_text3_hiht);
		tabTextHighlight4 = (TextView) view.findViewById(R.id.tab_text4_hiht);
		tabImage1 = (ImageView) view.findViewById(R.id.tab_image_1);
		tabImage2 = (ImageView) view.findViewById(R.id.tab_image_2);
		tabImage3 = (ImageView) view.findViewById(R.id.tab_image_3);
		tabImage4 = (ImageView) view.findViewById(R.id.tab_image_4);
		frameLayout1.setOnClickListener(this);
		frameLayout2.setOnClickListener(this);
		frameLayout3.setOnClickListener(this);
		frameLayout4.setOnClickListener(this);
	}
	
	/**
	 * Using the child fragment manager makes the four pages children of this fragment rather than
	 * of the activity.
	 */
	private void initPages() {
		fragments = new ArrayList<Fragment>();
		fieldFragment = new PayFieldFragment();
		runnerFragment = new PayRunnerFragment();
		jerseyFragment = new PayJerseyFragment();
		otherFragment = new PayOtherFragment();
		fragments.add(fieldFragment);
		fragments.add(runnerFragment);
		fragments.add(jerseyFragment);
		fragments.add(otherFragment);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Called before one indicator is shown again, so that exactly one stays visible after a
	 * selection.
	 */
	private void hideTabImages() {
		tabImage1.setVisibility(View.GONE);
		tabImage2.setVisibility(View.GONE);
		tabImage3.setVisibility(View.GONE);
		tabImage4.setVisibility(View.GONE);
	}

	/**
	 * The last page reported by onPageSelected. It starts at 0 to match the pager's first page.
	 */
	private int currentPage = 0;

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		public MyOnPageChangeListener() {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// position is the left page of the pair on screen, and positionOffset runs from 0 to 1
			// toward the right page. Worked example: with currentPage 0, position 0 and offset
			// 0.3, tabImage1 gets alpha 0.7 and tabImage2 gets 0.3. Only the two pairs next to
			// currentPage are faded. Other combinations, such as a jump that skips a page, change
			// no alpha here.
			if (currentPage == 0 && position == 0) {
				tabImage2.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(tabImage1, 1 - positionOffset);
				ViewHelper.setAlpha(tabImage2, positionOffset);
			} else if (currentPage == 1 && (position == 0)) {
				tabImage1.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(tabImage1, 1 - positionOffset);
				ViewHelper.setAlpha(tabImage2, positionOffset);
			} else if (currentPage == 1 && (position == 1)) {
				tabImage3.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(tabImage2, 1 - positionOffset);
				ViewHelper.setAlpha(tabImage3, positionOffset);
			} else if (currentPage == 2 && (position == 1)) {
				tabImage2.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(tabImage2, 1 - positionOffset);
				ViewHelper.setAlpha(tabImage3, positionOffset);
			} else if (currentPage == 2 && (position == 2)) {
				tabImage4.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(tabImage3, 1 - positionOffset);
				ViewHelper.setAlpha(tabImage4, positionOffset);
			} else if (currentPage == 3 && (position == 2)) {
				tabImage3.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(tabImage3, 1 - positionOffset);
				ViewHelper.setAlpha(tabImage4, positionOffset);
			}
		}

		@Override
		public void onPageSelected(int position) {
			hideTabImages();
			currentPage = position;
			switch (position) {
			case 0:
				tabImage1.setVisibility(View.VISIBLE);
				break;
			case 1:
				tabImage2.setVisibility(View.VISIBLE);
				break;
			case 2:
				tabImage3.setVisibility(View.VISIBLE);
				break;
			case 3:
				tabImage4.setVisibility(View.VISIBLE);
				break;
			}
		}

	}
	
	/**
	 * Returns whatever the pager adapter gives for currentPage. pagerAdapter is null until
	 * initPages runs in onViewCreated.
	 */
	public Fragment getCurrentFragment() {
		return pagerAdapter.getItem(currentPage);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mybookpay, null);
		initViews(view);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initPages();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Each tab frame id maps to its page index 0 to 3. setCurrentItem then triggers
		// onPageSelected, which updates the indicator images.
		switch (v.getId()) {
		case R.id.incom_frame_layout1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.incom_frame_layout2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.incom_frame_layout3:
			viewPager.setCurrentItem(2);
			break;
		case R.id.incom_frame_layout4:
			viewPager.setCurrentItem(3);
			break;
		default :
			break;
		}
		
	}
	
}
