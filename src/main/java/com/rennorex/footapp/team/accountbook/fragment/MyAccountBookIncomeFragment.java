/*
 * Shows four child fragments in a ViewPager and keeps a row of four tabs in step with it. Tapping
 * a tab frame selects its page. While the user swipes, the icons of the two pages on screen fade
 * into each other. onPageSelected then leaves only the chosen tab's icon visible and stores
 * currentPage, which getCurrentFragment reads. initViews runs in onCreateView and setupPager in
 * onViewCreated, so the views are found before the pager and its listener are wired.
 */
package com.rennorex.footapp.team.accountbook.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class MyAccountBookIncomeFragment extends Fragment implements View.OnClickListener{

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    //收入
    private IncomeTeamfeeFragment teamfeeFragment;
    private IncomTeambonusFragment bonusFragment;
    private IncomTeamsponsorshipFragment sponsorshipFragment;
    private IncomTeamotherFragment otherFragment;
    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * Index of the selected page, from 0 to 3. Only onPageSelected changes it; onPageScrolled and
     * getCurrentFragment read it.
     */
    private int currentPage = 0;
    // tab
    private RelativeLayout tabFrame1;
    private RelativeLayout tabFrame2;
    private RelativeLayout tabFrame3;
    private RelativeLayout tabFrame4;
    private TextView tabText1;
    private TextView tabText2;
    private TextView tabText3;
    private TextView tabText4;
    private TextView tabHint1;
    private TextView tabHint2;
    private TextView tabHint3;
    private TextView tabHint4;
    private ImageView tabIcon1;
    private ImageView tabIcon2;
    private ImageView tabIcon3;
    private ImageView tabIcon4;


    /**
     * Finds the pager and each tab's frame, text, hint and icon, and routes clicks on the four
     * frames to onClick.
     */
    private void initViews(View view){
        viewPager = (ViewPager)view.findViewById(R.id.incomeviewpager);
        tabFrame1 = (RelativeLayout) view.findViewById(R.id.incom_frame_layout1);
        tabFrame2 = (RelativeLayout) view.findViewById(R.id.incom_frame_layout2);
        tabFrame3 = (RelativeLayout) view.findViewById(R.id.incom_frame_layout3);
        tabFrame4 = (RelativeLayout) view.findViewById(R.id.incom_frame_layout4);
        tabText1 = (TextView) view.findViewById(R.id.tab_text_1);
        tabText2 = (TextView) view.findViewById(R.id.tab_text_2);
        tabText3 = (TextView) view.findViewById(R.id.tab_text_3);
        tabText4 = (TextView) view.findViewById(R.id.tab_text_4);
        tabHint1 = (TextView) view.findViewById(R.id.tab_text1_hiht);
        tabHint2 = (TextView) view.findViewById(R.id.tab_text2_hiht);
        tabHint3 = (TextView) view.findViewById(R.id.tab_text3_hiht);
        tabHint4 = (TextView) view.findViewById(R.id.tab_text4_hiht);
        tabIcon1 = (ImageView) view.findViewById(R.id.tab_image_1);
        tabIcon2 = (ImageView) view.findViewById(R.id.tab_image_2);
        tabIcon3 = (ImageView) view.findViewById(R.id.tab_image_3);
        tabIcon4 = (ImageView) view.findViewById(R.id.tab_image_4);
        tabFrame1.setOnClickListener(this);
        tabFrame2.setOnClickListener(this);
        tabFrame3.setOnClickListener(this);
        tabFrame4.setOnClickListener(this);
    }

    /**
     * The order of the list is the tab order 0 to 3, which onClick and the icon handling rely on.
     * The pages use the child fragment manager because they sit inside this fragment.
     */
    private void setupPager() {
        fragments = new ArrayList<Fragment>();
        //收入
        teamfeeFragment=new IncomeTeamfeeFragment();
        bonusFragment=new IncomTeambonusFragment();
        sponsorshipFragment=new IncomTeamsponsorshipFragment();
        otherFragment=new IncomTeamotherFragment();
        fragments.add(teamfeeFragment);
        fragments.add(bonusFragment);
        fragments.add(sponsorshipFragment);
        fragments.add(otherFragment);
        //设置页面切换监听器
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),
                fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Hides all four icons so that onPageSelected can show exactly one.
     */
    private void hideTabIcons() {
        tabIcon1.setVisibility(View.GONE);
        tabIcon2.setVisibility(View.GONE);
        tabIcon3.setVisibility(View.GONE);
        tabIcon4.setVisibility(View.GONE);
    }

    /**
     * Maps each tab frame to its page index. The icons and currentPage then change through the
     * page listener, not here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater _inflater = LayoutInflater.from(getActivity());
        View view = _inflater.inflate(R.layout.fragment_mybookincome, null);
        initViews(view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPager();
    }
    /**
     * 返回当前fragment
     */
    public Fragment getCurrentFragment(){
        // Returns the adapter's page at currentPage; before any page change that is page 0.
        return pagerAdapter.getItem(currentPage);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        /**
         * arg0 is the left page of the pair on screen and position is the offset from 0 to 1
         * toward the right page. Each branch fades icon arg0 against icon arg0+1. For example,
         * dragging from page 1 toward page 2 at offset 0.3 gives icon 2 alpha 0.7 and icon 3 alpha
         * 0.3. The neighbour's icon is made visible first because onPageSelected left it GONE.
         */
        @Override
        public void onPageScrolled(int arg0, float position, int arg2) {
            if (currentPage == 0 && arg0 == 0) {
                tabIcon2.setVisibility(View.VISIBLE);
                ViewHelper.setAlpha(tabIcon1, 1 - position);
                ViewHelper.setAlpha(tabIcon2, position);

            } else if (currentPage == 1 && arg0 == 0) {
                tabIcon1.setVisibility(View.VISIBLE);
                ViewHelper.setAlpha(tabIcon1, 1 - position);
                ViewHelper.setAlpha(tabIcon2, position);
            } else if (currentPage == 1 && arg0 == 1) {
                tabIcon3.setVisibility(View.VISIBLE);
                ViewHelper.setAlpha(tabIcon2, 1 - position);
                ViewHelper.setAlpha(tabIcon3, position);
            } else if (currentPage == 2 && arg0 == 1) {
                tabIcon2.setVisibility(View.VISIBLE);
                ViewHelper.setAlpha(tabIcon2, 1 - position);
                ViewHelper.setAlpha(tabIcon3, position);
            } else if (currentPage == 2 && arg0 == 2) {
                tabIcon4.setVisibility(View.VISIBLE);
                ViewHelper.setAlpha(tabIcon3, 1 - position);
                ViewHelper.setAlpha(tabIcon4, position);
            } else if (currentPage == 3 && arg0 == 2) {
                tabIcon3.setVisibility(View.VISIBLE);
                ViewHelper.setAlpha(tabIcon3, 1 - position);
                ViewHelper.setAlpha(tabIcon4, position);
            }
        }

        /**
         * Hides every icon, then shows only the selected page's icon and records the page as
         * current.
         */
        @Override
        public void onPageSelected(int position) {
            hideTabIcons();
            currentPage = position;
            switch (position) {
                case 0:
                    tabIcon1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tabIcon2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tabIcon3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tabIcon4.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }
}
