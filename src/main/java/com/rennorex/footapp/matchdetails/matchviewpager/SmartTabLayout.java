/*
 * Builds a horizontal row of equal-width tabs from a ViewPager's adapter, one per page and titled
 * with its page title; clicking a tab moves the pager there. setViewPager clears the row,
 * registers an internal listener on the pager and builds the tabs, so the pager needs its adapter
 * first, and setCustomTabView must come before it to take effect. The internal listener marks the
 * selected tab and forwards every page event to the listener set with setOnPageChangeListener.
 */
package com.rennorex.footapp.matchdetails.matchviewpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏：每页一个标签（页面标题），点击标签翻到该页，翻页时标出当前标签，
 * 并把翻页事件转给 setOnPageChangeListener 设置的监听
 */
public class SmartTabLayout extends LinearLayout {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    /**
     * 0 means no custom layout, and each tab is then a plain centered white TextView.
     */
    private int tabViewLayoutId = 0;
    private int tabViewTextViewId = 0;

    public SmartTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 标签用的布局和其中显示标题的 TextView
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Calling it again rebuilds the strip from scratch for the new pager.
        removeAllViews();
        this.viewPager = viewPager;
        // With no adapter nothing is registered and the strip stays empty until setViewPager is
        // called again.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, this, false);
                // textViewId must name a TextView inside that layout, since the result is cast and
                // titled.
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                tabTitleView = new TextView(getContext());
                tabTitleView.setGravity(Gravity.CENTER);
                tabTitleView.setTextColor(Color.WHITE);
                tabView = tabTitleView;
            }
            tabTitleView.setText(adapter.getPageTitle(i));
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly: three tabs in 900 px get 300 px each.
            addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Marks the starting tab; later changes are marked in onPageSelected.
            tabView.setSelected(i == viewPager.getCurrentItem());
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The outside listener is read on each event, so it may be set or changed after
            // setViewPager.
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Child index i stands for page i because populateTabStrip adds the tabs in page
            // order.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(position == i);
            }
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
