/*
 * Shows three tabbed pages for one match, each a fragment built with the matchid taken from the
 * intent and hosted in a ViewPager. The shengqing extra chooses the starting page and the header
 * title. Tab highlighting works by having clearColor reset all three labels and their indicator
 * views to the idle colours, after which the chosen tab is recoloured. That sequence runs once in
 * initView, from onPageSelected after a swipe, and from onClick after a tap.
 */
package com.rennorex.footapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennorex.fragment.FragmentApply;
import com.rennorex.fragment.FragmentCard;
import com.rennorex.fragment.FragmentLeave;

import java.util.ArrayList;

public class LookLeaveListActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private TextView txt_look_leave_list_header_center;
	private Button btn_look_leave_list_header_left;
	private ViewPager viewpager_look_leave_content;
	private ArrayList<Fragment> fragmentList;
	private TextView txt_option_card;
	private TextView txt_option_card_ok;
	private TextView txt_option_leave;
	private TextView txt_option_leave_ok;
	private TextView txt_option_apply;
	private TextView txt_option_apply_ok;
	/**
	 * Comes from the intent and defaults to false when the extra is missing, which opens page 1.
	 */
	private boolean shengqing;
	/**
	 * Defaults to 0 when the intent lacks the extra. The same value is handed to all three
	 * fragments.
	 */
	private int matchid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_leave_list);
		matchid = getIntent().getIntExtra("matchid", 0);
		shengqing = getIntent().getBooleanExtra("shengqing", false);
		initView();
	}

	private void initView() {
		txt_look_leave_list_header_center = (TextView) this
				.findViewById(R.id.txt_look_leave_list_header_center);
		btn_look_leave_list_header_left = (Button) this
				.findViewById(R.id.btn_look_leave_list_header_left);
		btn_look_leave_list_header_left.setOnClickListener(this);

		viewpager_look_leave_content = (ViewPager) this
				.findViewById(R.id.viewpager_look_leave_content);
		txt_option_card = (TextView) this.findViewById(R.id.txt_option_card);
		txt_option_card.setOnClickListener(this);
		txt_option_card_ok = (TextView) this
				.findViewById(R.id.txt_option_card_ok);
		txt_option_leave = (TextView) this.findViewById(R.id.txt_option_leave);
		txt_option_leave.setOnClickListener(this);
		txt_option_leave_ok = (TextView) this
				.findViewById(R.id.txt_option_leave_ok);
		txt_option_apply = (TextView) this.findViewById(R.id.txt_option_apply);
		txt_option_apply.setOnClickListener(this);
		txt_option_apply_ok = (TextView) this
				.findViewById(R.id.txt_option_apply_ok);
		// The insertion order fixes the page indices: 0 is FragmentCard, 1 is FragmentLeave and 2
		// is FragmentApply. These indices must match the cases in onPageSelected and onClick.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new FragmentCard(matchid));
		fragmentList.add(new FragmentLeave(matchid));
		fragmentList.add(new FragmentApply(matchid));
		viewpager_look_leave_content
				.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		// All tabs are reset first so that only the branch below leaves one highlighted.
		clearColor();
		if (!shengqing) {
			txt_option_leave.setTextColor(getResources().getColor(
					R.color.option));
			txt_option_leave_ok.setBackgroundResource(R.color.option);
			// The listener is attached only afterwards, so onPageSelected does not run for this
			// initial page. That is why this branch sets the highlight by hand.
			viewpager_look_leave_content.setCurrentItem(1);
			txt_look_leave_list_header_center.setText("查看出勤名单");
		} else {
			txt_option_card.setTextColor(getResources()
					.getColor(R.color.option));
			txt_option_card_ok.setBackgroundResource(R.color.option);
			viewpager_look_leave_content.setCurrentItem(0);
			txt_look_leave_list_header_center.setText("查看请假名单");
		}
		if (viewpager_look_leave_content != null) {
			viewpager_look_leave_content.setOnPageChangeListener(this);
		}
	}

	/**
	 * Serves the prebuilt fragment instances from fragmentList instead of creating new ones per
	 * position.
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			// Always 3 with the list built in initView.
			return fragmentList.size();
		}

	}

	/**
	 * Each tab is a label plus a separate "_ok" view whose background acts as its indicator. Both
	 * parts are set back to the idle colours here.
	 */
	private void clearColor() {
		txt_option_card.setTextColor(getResources().getColor(R.color.white));
		txt_option_card_ok.setBackgroundResource(R.color.headerbg);
		txt_option_leave.setTextColor(getResources().getColor(R.color.white));
		txt_option_leave_ok.setBackgroundResource(R.color.headerbg);
		txt_option_apply.setTextColor(getResources().getColor(R.color.white));
		txt_option_apply_ok.setBackgroundResource(R.color.headerbg);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Clearing first means only the selected tab ends up coloured. A position outside 0 to 2
		// leaves every tab in the idle colours.
		clearColor();
		switch (position) {
		case 0:
			txt_option_card.setTextColor(getResources().getColor(R.color.option));
			txt_option_card_ok.setBackgroundResource(R.color.option);
			break;
		case 1:
			txt_option_leave.setTextColor(getResources()
					.getColor(R.color.option));
			txt_option_leave_ok.setBackgroundResource(R.color.option);
			break;
		case 2:
			txt_option_apply.setTextColor(getResources()
					.getColor(R.color.option));
			txt_option_apply_ok.setBackgroundResource(R.color.option);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Runs for every click, including the back button, before the switch picks a case.
		clearColor();
		switch (v.getId()) {
		case R.id.btn_look_leave_list_header_left:
			finish();
			break;
		case R.id.txt_option_card:
			// When this actually changes the page, the ViewPager also calls onPageSelected, which
			// applies the same highlight again. When the page is already current, only the lines
			// below set it.
			viewpager_look_leave_content.setCurrentItem(0);
			txt_option_card.setTextColor(getResources().getColor(R.color.option));
			txt_option_card_ok.setBackgroundResource(R.color.option);
			break;
		case R.id.txt_option_leave:
			viewpager_look_leave_content.setCurrentItem(1);
			txt_option_leave.setTextColor(getResources().getColor(R.color.option));
			txt_option_leave_ok.setBackgroundResource(R.color.option);
			break;
		case R.id.txt_option_apply:
			viewpager_look_leave_content.setCurrentItem(2);
			txt_option_apply.setTextColor(getResources().getColor(R.color.option));
			txt_option_apply_ok.setBackgroundResource(R.color.option);
			break;
		}
	}

}
