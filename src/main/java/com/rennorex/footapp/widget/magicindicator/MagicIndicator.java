/*
 * FrameLayout that holds one CommonNavigator filling its area and forwards page scroll and
 * selection events to it. With no navigator set, the events are dropped.
 */
package com.rennorex.footapp.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 页面指示器的容器：放入一个导航（CommonNavigator），并把 ViewPager 的翻页事件转给它
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        // Any earlier navigator is removed first, so passing null empties the container.
        removeAllViews();
        if (navigator != null) {
            addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            // Forwarded, but CommonNavigator.onPageScrolled does nothing.
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    /**
     * Scroll-state changes are accepted but not passed on.
     */
    public void onPageScrollStateChanged(int state) {
    }
}
