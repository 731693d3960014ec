/*
 * Registers a ViewPager listener that relays each page event to the MagicIndicator. It then
 * selects the pager's current page once, so the titles match before any swipe.
 */
package com.rennorex.footapp.widget.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * 把 ViewPager 的翻页事件接到 MagicIndicator 上
 */
public class MagicIndicatorHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // addOnPageChangeListener adds rather than replaces a listener, so binding the same pair
        // twice relays each event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
