/*
 * Shrinks each ViewPager page by its distance from center, clamped to 0..1. The pivot is the
 * page's left edge when it is left of center and its right edge otherwise. For example, position
 * -0.25 gives scale 0.75.
 */
package com.rennorex.footapp.widget.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页动画：离开的页缩小、进入的页从小放大
 */
public class ScaleInOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setPivotY(page.getHeight() / 2f);
        float scale = position < 0 ? 1f + position : 1f - position;
        scale = Math.max(0f, Math.min(1f, scale));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
