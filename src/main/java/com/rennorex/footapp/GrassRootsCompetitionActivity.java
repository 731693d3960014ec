/*
 * Hosts two pages, hot competitions and the user's own competitions, in a ViewPager switched by a
 * pair of radio-button tabs, plus a back button and a button that opens LaunchCompetitionActivity.
 * initView binds the views and fills the pager. initwidget colours both tabs from their initial
 * checked state, and addListener attaches the click and check-change handlers. A tab click moves
 * the pager, and a check change recolours the tab text and the TextView under each tab.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennorex.app.FragmentPagerAdapter;
import com.rennorex.fragment.FragmentHotCompetition;
import com.rennorex.fragment.FragmentMeCompetition;

@SuppressLint("NewApi")
public class GrassRootsCompetitionActivity extends FragmentActivity implements View.OnClickListener {
	private FragmentManager fragmentManager;
	private LinearLayout mLl_competition;
	private RadioGroup mRg_competition;
	private Button mBtn_back;
	private RadioButton mRb_hot_competition, mRb_me_competition;
	private ImageView iv_launch;
	private TextView mTv_hot_competition, mTv_me_competition;
	private ViewPager vp_competition;
	/**
	 * Page chosen by the most recent tab click: 0 for hot, 1 for the user's own.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.competition_activity);

		// initView must run first, because initwidget and addListener use the views it assigns.
		initView();
		initwidget();
		addListener();
	}

	private void initView() {
		mRg_competition = (RadioGroup) findViewById(R.id.rg_competition);
		mBtn_back = (Button) findViewById(R.id.btn_back);
		mRb_hot_competition = (RadioButton) findViewById(R.id.rb_hot_competition);
		mRb_me_competition = (RadioButton) findViewById(R.id.rb_me_competition);

		mTv_hot_competition = (TextView) findViewById(R.id.tv_hot_competition);
		mTv_me_competition = (TextView) findViewById(R.id.tv_me_competition);
		iv_launch = (ImageView) findViewById(R.id.iv_launch);

		vp_competition = (ViewPager) findViewById(R.id.vp_competition);

		initPager();

	}

	private void initPager() {
		// The order pages are added sets their positions: FragmentHotCompetition is page 0 and
		// FragmentMeCompetition is page 1, matching the indexes used in onClick.
		FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
		mAdapter.addFragment(FragmentHotCompetition.class);
		mAdapter.addFragment(FragmentMeCompetition.class);
		vp_competition.setAdapter(mAdapter);
	}

	private void initwidget() {
		fragmentManager = getSupportFragmentManager();

		// Applies the same colour rule as the check-change listener, using whichever tab the
		// layout marks as checked, so the first screen matches later switches.
		if (mRb_hot_competition.isChecked()) {
			mRb_hot_competition.setTextColor(getResources().getColor(R.color.indicator_bule));
			mTv_hot_competition.setBackgroundColor(getResources().getColor(R.color.indicator_bule));
		} else {
			mTv_hot_competition.setBackgroundColor(Color.TRANSPARENT);
			mRb_hot_competition.setTextColor(getResources().getColor(R.color.white));
		}

		if (mRb_me_competition.isChecked()) {
			mRb_me_competition.setTextColor(getResources().getColor(R.color.indicator_bule));
			mTv_me_competition.setBackgroundColor(getResources().getColor(R.color.indicator_bule));
		} else {
			mTv_me_competition.setBackgroundColor(Color.TRANSPARENT);
			mRb_me_competition.setTextColor(getResources().getColor(R.color.white));
		}
	}

	private void addListener() {
		mRb_hot_competition.setOnClickListener(this);
		mRb_me_competition.setOnClickListener(this);
		mBtn_back.setOnClickListener(this);
		iv_launch.setOnClickListener(this);

		// On each change both tabs are recoloured: the checked tab gets indicator_bule text and a
		// matching underline, and the other gets white text and a transparent underline.
		mRg_competition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (checkedId == R.id.rb_hot_competition) {
					mRb_hot_competition.setTextColor(getResources().getColor(R.color.indicator_bule));
					mTv_hot_competition.setBackgroundColor(getResources().getColor(R.color.indicator_bule));
				} else {
					mTv_hot_competition.setBackgroundColor(Color.TRANSPARENT);
					mRb_hot_competition.setTextColor(getResources().getColor(R.color.white));
				}
				if (checkedId == R.id.rb_me_competition) {
					mRb_me_competition.setTextColor(getResources().getColor(R.color.indicator_bule));
					mTv_me_competition.setBackgroundColor(getResources().getColor(R.color.indicator_bule));
				} else {
					mTv_me_competition.setBackgroundColor(Color.TRANSPARENT);
					mRb_me_competition.setTextColor(getResources().getColor(R.color.white));
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rb_hot_competition:
			// Skips setCurrentItem when this page is already the one shown.
			if (vp_competition.getCurrentItem() != 0) {
				index = 0;
				vp_competition.setCurrentItem(index);
			}
			break;

		case R.id.rb_me_competition:
			// As with the hot tab, the pager is only moved when page 1 is not already showing.
			if (vp_competition.getCurrentItem() != 1) {
				index = 1;
				vp_competition.setCurrentItem(index);
			}
			break;
		case R.id.iv_launch:
			// The application context is used to start the launch screen instead of this activity.
			startActivity(new Intent(getApplicationContext(), LaunchCompetitionActivity.class));// 启动发起比赛

			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
