/*
 * Hosts four income sub-pages in a ViewPager with a matching row of four clickable tabs. A tab tap
 * moves the pager to its page; onPageSelected hides all four indicator images and shows the new
 * page's one, while onPageScrolled cross-fades indicators during a drag. currIndex, the last
 * selected page, is shared by the fade logic, the selection handler and getMyFragemnt.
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

public class MyAccountBookIncomeFragment extends Fragment implements
		View.OnClickListener {
	private ViewPager incomeviewpager;
	private MyFragmentPagerAdapter myFragmentPagerAdapter;
	private ArrayList<Fragment> fragmentsList;
	private RelativeLayout incom_frame_layout1, incom_frame_layout2,
			incom_frame_layout3, incom_frame_layout4;
	private TextView tab_text_1, tab_text_2, tab_text_3, tab_text_4,
			tab_text1_hiht, tab_text2_hiht, tab_text3_hiht, tab_text4_hiht;
	private ImageView background_tab_image_1, background_tab_image_2,
			background_tab_image_3, background_tab_image_4;

	private Income_TeamfeeFragment income_teamfeeFragment;
	private Incom_TeambonusFragment incom_teambonusFragment;
	private Incom_TeamsponsorshipFragment incom_teamsponsorshipFragment;
	private Incom_TeamotherFragment incom_teamotherFragment;
	/**
	 * Changed only in onPageSelected; starting at 0 matches the pager's first page before any
	 * selection event.
	 */
	private int currIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_mybookincome, null);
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
		incom_frame_layout1 = (RelativeLayout) view
				.findViewById(R.id.incom_frame_layout1);
		incom_frame_layout2 = (RelativeLayout) view
				.findViewById(R.id.incom_frame_layout2);
		incom_frame_layout3 = (RelativeLayout) view
				.findViewById(R.id.incom_frame_layout3);
		incom_frame_layout4 = (RelativeLayout) view
				.findViewById(R.id.incom_frame_layout4);
		tab_text_1 = (TextView) view.findViewById(R.id.tab_text_1);
		tab_text_2 = (TextView) view.findViewById(R.id.tab_text_2);
		tab_text_3 = (TextView) view.findViewById(R.id.tab_text_3);
		tab_text_4 = (TextView) view.findViewById(R.id.tab_text_4);

		tab_text1_hiht = (TextView) view.findViewById(R.id.tab_text1_hiht);
		tab_text2_hiht = (TextView) view.findViewById(R.id.tab_text2_hiht);
		tab_text3_hiht = (TextView) view.findViewById(R.id.tab_text3_hiht);
		tab_text4_hiht = (TextView) view.findViewById(R.id.tab_text4_hiht);

		background_tab_image_1 = (ImageView) view
				.findViewById(R.id.tab_image_1);
		background_tab_image_2 = (ImageView) view
				.findViewById(R.id.tab_image_2);
		background_tab_image_3 = (ImageView) view
				.findViewById(R.id.tab_image_3);
		background_tab_image_4 = (ImageView) view
				.findViewById(R.id.tab_image_4);

		// Each tab layout is routed to onClick, which maps its id to a page index.
		incom_frame_layout1.setOnClickListener(this);
		incom_frame_layout2.setOnClickListener(this);
		incom_frame_layout3.setOnClickListener(this);
		incom_frame_layout4.setOnClickListener(this);
	}

	/**
	 * The order of fragmentsList sets page index: the first added is page 0 and tab 1, through
	 * page 3 and tab 4. New fragment instances are built each time the view is created.
	 */
	private void init() {
		fragmentsList = new ArrayList<Fragment>();
		income_teamfeeFragment = new Income_TeamfeeFragment();
		incom_teambonusFragment = new Incom_TeambonusFragment();
		incom_teamsponsorshipFragment = new Incom_TeamsponsorshipFragment();
		incom_teamotherFragment = new Incom_TeamotherFragment();

		fragmentsList.add(income_teamfeeFragment);
		fragmentsList.add(incom_teambonusFragment);
		fragmentsList.add(incom_teamsponsorshipFragment);
		fragmentsList.add(incom_teamotherFragment);

		incomeviewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		myFragmentPagerAdapter = new MyFragmentPagerAdapter(
				getChildFragmentManager(), fragmentsList);
		incomeviewpager.setAdapter(myFragmentPagerAdapter);
	}

	public Fragment getMyFragemnt() {
		// Asks the adapter for the item at currIndex; calling this before init has run hits a null
		// adapter.
		Fragment myFragment = myFragmentPagerAdapter.getItem(currIndex);
		return myFragment;
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		// cross-fades the tab indicators of the two pages being scrolled between
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Each branch covers the current page and one neighbour. position is the left page on
			// screen and positionOffset runs 0 to 1 toward the right one: with currIndex 0,
			// position 0 and offset 0.25, image 1 gets alpha 0.75 and image 2 gets 0.25. Pairs not
			// listed leave the indicators as they are.
			if (currIndex == 0 && position == 0) {
				background_tab_image_2.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(background_tab_image_1, 1 - positionOffset);
				ViewHelper.setAlpha(background_tab_image_2, positionOffset);
			} else if (currIndex == 1 && position == 0) {
				background_tab_image_1.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(background_tab_image_1, 1 - positionOffset);
				ViewHelper.setAlpha(background_tab_image_2, positionOffset);
			} else if (currIndex == 1 && position == 1) {
				background_tab_image_3.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(background_tab_image_2, 1 - positionOffset);
				ViewHelper.setAlpha(background_tab_image_3, positionOffset);
			} else if (currIndex == 2 && position == 1) {
				background_tab_image_2.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(background_tab_image_2, 1 - positionOffset);
				ViewHelper.setAlpha(background_tab_image_3, positionOffset);
			} else if (currIndex == 2 && position == 2) {
				background_tab_image_4.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(background_tab_image_3, 1 - positionOffset);
				ViewHelper.setAlpha(background_tab_image_4, positionOffset);
			} else if (currIndex == 3 && position == 2) {
				background_tab_image_3.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(background_tab_image_3, 1 - positionOffset);
				ViewHelper.setAlpha(background_tab_image_4, positionOffset);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Hiding all four first leaves exactly one image visible after the switch; alpha
			// values left by onPageScrolled are not reset here.
			reSetTab();
			currIndex = position;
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

			default:
				break;
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.incom_frame_layout1:
			// Changing pages this way also fires onPageSelected, which updates the indicators and
			// currIndex.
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
	 * Sets all four indicators to GONE so they take no layout space until one is made visible
	 * again.
	 */
	private void reSetTab() {
		background_tab_image_1.setVisibility(View.GONE);
		background_tab_image_2.setVisibility(View.GONE);
		background_tab_image_3.setVisibility(View.GONE);
		background_tab_image_4.setVisibility(View.GONE);
	}
}
