/*
 * Hooks that CommonNavigator calls on a title when its page is selected or deselected.
 */
package com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.base;

/**
 * 导航里的一个标题：所在页被选中或离开时得到通知
 */
public interface TitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
