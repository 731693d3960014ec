/*
 * Runs the account book budget screen: two tab headers over a ViewPager holding an income page and
 * a pay page, each of which holds its own child fragments. Tapping a header moves the pager, and
 * swiping fades the two header labels. The header's right button finds the child fragment shown in
 * the current page and calls its setSuccessButton, matching the child by the start of its
 * toString. Result code 102 is set both when the screen is created and when it is destroyed.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennorex.footapp.accountbook.fragment.Incom_TeambonusFragment;
import com.rennorex.footapp.accountbook.fragment.Incom_TeamotherFragment;
import com.rennorex.footapp.accountbook.fragment.Incom_TeamsponsorshipFragment;
import com.rennorex.footapp.accountbook.fragment.Income_TeamfeeFragment;
import com.rennorex.footapp.accountbook.fragment.MyAccountBookIncomeFragment;
import com.rennorex.footapp.accountbook.fragment.MyAccountBookPayFragment;
import com.rennorex.footapp.accountbook.fragment.Pay_FieldFragment;
import com.rennorex.footapp.accountbook.fragment.Pay_JerseyFragment;
import com.rennorex.footapp.accountbook.fragment.Pay_OtherFragment;
import com.rennorex.footapp.accountbook.fragment.Pay_RunnerFragment;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 记账本-----预算
 */
public class MyAccountBookBudgetActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private TextView tab_text_1;
    private TextView tab_text_2;
    private TextView tab_text1_hiht;
    private TextView tab_text2_hiht;
    private FrameLayout frame_layout1;
    private FrameLayout frame_layout2;
    private ViewPager viewpager;
    /**
     * Page fragments in pager order, index 0 income and index 1 pay; getInsideFragment relies on
     * this order through mCurrentPageIndex.
     */
    private List<Fragment> list;

    private MyAccountBookIncomeFragment myAccountBookIncomeFragment;
    private MyAccountBookPayFragment myAccountBookPayFragment;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private TextView txt_myaccountbookbudge_header_right;
    private TextView btn_myaccountbookbudge_header_left;
    // 当前页卡索引
    private int mCurrentPageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccountbookbudge);
        // initView must run first, because init sets the listener and adapter on viewpager.
        initView();
        init();
        // Setting result 102 at creation means the caller gets it however the screen is closed.
        setResult(102, new Intent());
    }

    /**
     * 控件初始化
     */
    private void initView() {
        tab_text_1 = (TextView) findViewById(R.id.tab_text_1);
        tab_text_2 = (TextView) findViewById(R.id.tab_text_2);
        tab_text1_hiht = (TextView) findViewById(R.id.tab_text1_hiht);
        tab_text2_hiht = (TextView) findViewById(R.id.tab_text2_hiht);
        frame_layout1 = (FrameLayout) findViewById(R.id.frame_layout1);
        frame_layout2 = (FrameLayout) findViewById(R.id.frame_layout2);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        txt_myaccountbookbudge_header_right = (TextView) findViewById(R.id.txt_myaccountbookbudge_header_right);
        btn_myaccountbookbudge_header_left = (TextView) findViewById(R.id.btn_myaccountbookbudge_header_left);

        frame_layout1.setOnClickListener(this);
        frame_layout2.setOnClickListener(this);
        txt_myaccountbookbudge_header_right.setOnClickListener(this);
        btn_myaccountbookbudge_header_left.setOnClickListener(this);
    }

    /**
     * 初始化
     */
    private void init() {
    	list = new ArrayList<Fragment>();
    	myAccountBookIncomeFragment = new MyAccountBookIncomeFragment();
    	myAccountBookPayFragment = new MyAccountBookPayFragment();
    	list.add(myAccountBookIncomeFragment);
    	list.add(myAccountBookPayFragment);

        // The listener is set before the adapter, so the page events from the first layout reach
        // this activity.
        viewpager.setOnPageChangeListener(this);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),list);
        viewpager.setAdapter(myFragmentPagerAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // A swipe between pages 0 and 1 reports position 0 with an offset from 0 to 1; at offset
        // 0.25, tab_text_1 gets alpha 0.75 and tab_text_2 gets 0.25.
        if (mCurrentPageIndex == 0 && position == 0) {
            ViewHelper.setAlpha(tab_text_1, 1.0f - positionOffset);
            ViewHelper.setAlpha(tab_text_2, positionOffset);
        } else if (mCurrentPageIndex == 1 && position == 0) {
            ViewHelper.setAlpha(tab_text_1, 1.0f - positionOffset);
            ViewHelper.setAlpha(tab_text_2, positionOffset);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
    @Override
    public void onPageSelected(int position) {
        // Stores the page for getInsideFragment. The selected label is made visible, and the other
        // label's fading is left to onPageScrolled.
        mCurrentPageIndex = position;
        switch (position) {
            case 0:
                tab_text_1.setVisibility(View.VISIBLE);
                break;
            case 1:
                tab_text_2.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    /**
     * 获得viewPage的子fragment
     */
    private void getInsideFragment(){

    	// getItem returns the same instance stored in list, so the equals checks below tell which
    	// page is current; if neither matches, nothing happens.
    	Fragment myFragment = myFragmentPagerAdapter.getItem(mCurrentPageIndex);


    	if(myFragment.equals(myAccountBookIncomeFragment)){
    		//收入
    		Fragment childMyFragment = myAccountBookIncomeFragment.getMyFragemnt();
    		// The child is matched by the start of its toString, which for a Fragment begins with
    		// its simple class name unless a subclass overrides toString.
    		if(childMyFragment.toString().startsWith("Income_TeamfeeFragment")){
    			Income_TeamfeeFragment income_teamfeeFragment = (Income_TeamfeeFragment) childMyFragment;
    			income_teamfeeFragment.setSuccessButton();
    		}else if (childMyFragment.toString().startsWith("Incom_TeambonusFragment")) {
    			Incom_TeambonusFragment incom_teambonusFragment = (Incom_TeambonusFragment) childMyFragment;
    			incom_teambonusFragment.setSuccessButton();
    		}else if (childMyFragment.toString().startsWith("Incom_TeamsponsorshipFragment")) {
    			Incom_TeamsponsorshipFragment incom_teamsponsorshipFragment = (Incom_TeamsponsorshipFragment) childMyFragment;
    			incom_teamsponsorshipFragment.setSuccessButton();
    		}else if (childMyFragment.toString().startsWith("Incom_TeamotherFragment")) {
    			Incom_TeamotherFragment incom_teamotherFragment = (Incom_TeamotherFragment) childMyFragment;
    			incom_teamotherFragment.setSuccessButton();
    		}
    	}else if (myFragment.equals(myAccountBookPayFragment)) {
    		//支出
    		Fragment childMyFragment = myAccountBookPayFragment.getMyFragemnt();

    		// Each pay prefix is tested in its own if; none of the four names is a prefix of
    		// another, so at most one setSuccessButton runs.
    		if (childMyFragment.toString().startsWith("Pay_FieldFragment")) {
				Pay_FieldFragment pay_fieldFragment = (Pay_FieldFragment) childMyFragment;
				pay_fieldFragment.setSuccessButton();
			}
    		if (childMyFragment.toString().startsWith("Pay_RunnerFragment")) {
				Pay_RunnerFragment pay_runnerFragment = (Pay_RunnerFragment) childMyFragment;
				pay_runnerFragment.setSuccessButton();
			}
    		if (childMyFragment.toString().startsWith("Pay_JerseyFragment")) {
    			Pay_JerseyFragment pay_jerseyFragment = (Pay_JerseyFragment) childMyFragment;
    			pay_jerseyFragment.setSuccessButton();
    		}
    		if (childMyFragment.toString().startsWith("Pay_OtherFragment")) {
    			Pay_OtherFragment pay_otherFragment = (Pay_OtherFragment) childMyFragment;
    			pay_otherFragment.setSuccessButton();
    		}
    	}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_myaccountbookbudge_header_left://返回按钮
                finish();
                break;
            case R.id.frame_layout1:
                // setCurrentItem moves the pager, which fires onPageScrolled and onPageSelected to
                // update the headers.
                viewpager.setCurrentItem(0);
                break;
            case R.id.frame_layout2:
                viewpager.setCurrentItem(1);
                break;
            case  R.id.txt_myaccountbookbudge_header_right :
            	// The header's right button forwards to setSuccessButton on the child form shown
            	// in the current page.
            	getInsideFragment();
                break;
            default:
                break;
        }
    }

	/**
	 * 弹出错误或提示
	 */
	public void showNotification(String hihtString){
		 // Shows hihtString with the slideOnTop effect, passing R.id.mLyout as the id of the view
		 // it is shown in.
		 NiftyNotificationView.build(MyAccountBookBudgetActivity.this, hihtString, Effects.slideOnTop,R.id.mLyout).show();
	 }
    
    /**
     * Serves the pages from the list it is given; getItem returns the stored instance for each
     * position, so a page asked for again is the same object.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter{
    	private List<Fragment> listMyFragment;

    	public MyFragmentPagerAdapter(FragmentManager fm,List<Fragment> listMyFragments) {
			super(fm);
			this.listMyFragment = listMyFragments;
		}

    	@Override
    	public Fragment getItem(int position) {
    		return listMyFragment.get(position);
    	}

    	@Override
    	public int getCount() {
    		return listMyFragment.size();
    	}
    }
    
    @Override
    protected void onDestroy() {
    	Intent intent = new Intent();
		// The result is set again with a new empty Intent before the activity is torn down.
		setResult(102, intent);
		finish();
    	super.onDestroy();
    }
}
