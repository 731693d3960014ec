package com.rennorex.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
	public static final float MIN_SCALE = 0.98f;
	public static final float MAX_SCALE = 1.1f;

	@Override
	public void transformPage(View page, float position) {
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			position = -1f;
		} else if (position > 1) { // (1,+Infinity]
			// This page is way off-screen to the right.
			position = 1f;
		}
		// [0,1]
		float value = (position < 0 ? position + 1 : 1 - position);

		// value is 1 at the centre and 0 one page away, so scale runs from 0.98 to 1.1. Position
		// 0.5 gives 1.04.
		float scale = MIN_SCALE + value * (MAX_SCALE - MIN_SCALE);

		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setPadding(10, 0, 10, 0);

	}

}
