/*
 * Supplies CommonNavigator with a page count, one title for each index from 0 to count - 1, and an
 * optional indicator.
 */
package com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.base;

import android.content.Context;

/**
 * CommonNavigator 的数据：页数、每页的标题和指示条
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract TitleView getTitleView(Context context, int index);

    public abstract IndicatorView getIndicator(Context context);
}
