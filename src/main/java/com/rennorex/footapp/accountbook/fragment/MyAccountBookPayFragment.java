/*
 * Hosts four child fragments in a ViewPager with a row of four tab areas above it. init builds the
 * fragment list in tab order and installs the page listener and adapter; clicking a tab area moves
 * the pager to the matching page. MyOnPageChangeListener stores the selected page in currIndex,
 * shows only that tab's indicator image, and cross-fades neighbouring indicators while the user
 * drags. getMyFragemnt uses currIndex to return the adapter's item for the current page.
 */
package com.rennorex.footapp.accountbook.fragment;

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
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class MyAccountBookPayFragment extends Fragment implements View.OnClickListener{

	private ViewPager  incomeviewpager;
	private ArrayList<Fragment> fragmentsList;
	private MyFragmentPagerAdapter myFragmentPagerAdapter;
	private RelativeLayout incom_frame_layout1,incom_frame_layout2,incom_frame_layout3,incom_frame_layout4;
	private TextView tab_text_1,tab_text_2,tab_text_3,tab_text_4;
	private TextView tab_text1_hiht,tab_text2_hiht,tab_text3_hiht,tab_text4_hiht;
	private ImageView background_tab_image_1,background_tab_image_2,background_tab_image_3,background_tab_image_4;
	private Pay_FieldFragment pay_fieldFragment;
	private Pay_RunnerFragment pay_runnerFragment;
	private Pay_JerseyFragment pay_jerseyFragment;
	private Pay_OtherFragment pay_otherFragment;
	/**
	 * Index of the last selected page, 0 to 3; starts at 0 to match the pager's first page and
	 * changes only in onPageSelected.
	 */
	private int currIndex = 0;

	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity())
				.inflate(R.layout.fragment_mybookpay, null);
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	private void initView(View view) {
		incomeviewpager = (ViewPager) view.findViewById(R.id.incomeviewpager);
		incom_frame_layout1 = (RelativeLayout) view.findViewById(R.id.incom_frame_layout1);
		incom_frame_layout2 = (RelativeLayout) view.findViewById(R.id.incom_frame_layout2);
		incom_frame_layout3 = (RelativeLayout) view.findViewById(R.id.incom_frame_layout3);
		incom_frame_layout4 = (RelativeLayout) view.findViewById(R.id.incom_frame_layout4);
		tab_text_1 = (TextView) view.findViewById(R.id.tab_text_1);
		tab_text_2 = (TextView) view.findViewById(R.id.tab_text_2);
		tab_text_3 = (TextView) view.findViewById(R.id.tab_text_3);
		tab_text_4= (TextView) view.findViewById(R.id.tab_text_4);
		//支出选项文字提示信息
		tab_text1_hiht= (TextView) view.findViewById(R.id.tab_text1_hiht);
		tab_text2_hiht= (TextView) view.findViewById(R.id.tab_text2_hiht);
		tab_text3_hiht= (TextView) view.findViewById(R.id.tab_text3_hiht);
		tab_text4_hiht= (TextView) view.findViewById(R.id.tab_text4_hiht);

		background_tab_image_1 = (ImageView) view.findViewById(R.id.tab_image_1);
		background_tab_image_2 = (ImageView) view.findViewById(R.id.tab_image_2);
		background_tab_image_3= (ImageView) view.findViewById(R.id.tab_image_3);
		background_tab_image_4 = (ImageView) view.findViewById(R.id.tab_image_4);

		incom_frame_layout1.setOnClickListener(this);
		incom_frame_layout2.setOnClickListener(this);
		incom_frame_layout3.setOnClickListener(this);
		incom_frame_layout4.setOnClickListener(this);
	}

	private void init() {
		// List order fixes page indexes, Pay_FieldFragment at 0 through Pay_OtherFragment at 3,
		// matching tab areas 1 to 4 in onClick and indicator images 1 to 4.
		fragmentsList = new ArrayList<Fragment>();
		pay_fieldFragment = new Pay_FieldFragment();
		pay_runnerFragment = new Pay_RunnerFragment();
		pay_jerseyFragment = new Pay_JerseyFragment();
		pay_otherFragment = new Pay_OtherFragment();
		fragmentsList.add(pay_fieldFragment);
		fragmentsList.add(pay_runnerFragment);
		fragmentsList.add(pay_jerseyFragment);
		fragmentsList.add(pay_otherFragment);

		incomeviewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Uses the child fragment manager so the pages belong to this fragment rather than to the
		// activity.
		myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList);
		incomeviewpager.setAdapter(myFragmentPagerAdapter);
	}

	/**
	 * Returns the adapter's item at currIndex; before any page change this is page 0.
	 */
	public Fragment getMyFragemnt(){
		Fragment myFragment = myFragmentPagerAdapter.getItem(currIndex);
		return myFragment;
	 }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		// Each tab area maps to one page index; the page listener then updates currIndex and the
		// indicators.
		switch (v.getId()) {
		case R.id.incom_frame_layout1:
			incomeviewpager.setCurrentItem(0);
			break;
		case R.id.incom_frame_layout2:
			incomeviewpager.setCurrentItem(1);
			break;
		case R.id.incom_frame_layout3:
			incomeviewpager.setCurrentItem(2);
			break;
		case R.id.incom_frame_layout4:
			incomeviewpager.setCurrentItem(3);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Hides all four indicators so onPageSelected can show exactly one.
	 */
	private  void  reSetTab(){
		background_tab_image_1.setVisibility(View.GONE);
		background_tab_image_2.setVisibility(View.GONE);
		background_tab_image_3.setVisibility(View.GONE);
		background_tab_image_4.setVisibility(View.GONE);
	}
	
	
	  /**
     * 页卡切换监听
     */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageSelected(int position) {
			// Clears every indicator first, then stores position so later onPageScrolled calls
			// compare against the new page.
			reSetTab();
			currIndex =position;
			switch (position) {
			case 0:
				background_tab_image_1.setVisibility(View.VISIBLE);
				break;
			case 1:
				background_tab_image_2.setVisibility(View.VISIBLE);
				break;
			case 2:
				background_tab_image_3.setVisibility(View.VISIBLE);
				break;
			case 3:
				background_tab_image_4.setVisibility(View.VISIBLE);
				break;
			}
		}

		
		
		/**
		 * 正在滑动
		 */
		@Override
		public void  onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
			// position is the left page of the pair on screen and positionOffset the fraction
			// toward position+1. currIndex equal to position means dragging forward, currIndex one
			// above it means dragging back; either way the left indicator gets alpha
			// 1-positionOffset and the right gets positionOffset, e.g. offset 0.25 between pages 0
			// and 1 gives 0.75 and 0.25. Other pairs change nothing.
			if	(currIndex ==0 &&  position ==0){
				// The incoming indicator is made visible first, since reSetTab left it GONE and
				// alpha alone would not show it.
				background_tab_image_2.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(background_tab_image_1, 1.0f-positionOffset);
				ViewHelper.setAlpha(background_tab_image_2, positionOffset);
				
			}else	if	(currIndex ==1 &&  position ==0){
				background_tab_image_1.setVisibility(View.VISIBLE);//正在滑动
				ViewHelper.setAlpha(background_tab_image_1, 1.0f-positionOffset);
				ViewHelper.setAlpha(background_tab_image_2, positionOffset);
				
			}else if (currIndex ==1 &&  position ==1 ) {
				background_tab_image_3.setVisibility(View.VISIBLE);//正在滑动
				ViewHelper.setAlpha(background_tab_image_2, 1.0f-positionOffset);
				ViewHelper.setAlpha(background_tab_image_3, positionOffset);
				
			}else	if (currIndex ==2 &&  position ==1 ) {
				background_tab_image_2.setVisibility(View.VISIBLE);//正在滑动
				ViewHelper.setAlpha(background_tab_image_2, 1.0f-positionOffset);
				ViewHelper.setAlpha(background_tab_image_3, positionOffset);
				
			}else	if (currIndex ==2 &&  position ==2 ) {
				background_tab_image_4.setVisibility(View.VISIBLE);//正在滑动
				ViewHelper.setAlpha(background_tab_image_3, 1.0f-positionOffset);
				ViewHelper.setAlpha(background_tab_image_4, positionOffset);
				
			}else	if (currIndex ==3 &&  position ==2 ) {
				background_tab_image_3.setVisibility(View.VISIBLE);//正在滑动
				ViewHelper.setAlpha(background_tab_image_3, 1.0f-positionOffset);
				ViewHelper.setAlpha(background_tab_image_4, positionOffset);
				
			}
			
		}

		/**
		 * Scroll state changes need no handling here.
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

	}

}
