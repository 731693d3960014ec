/*
 * Lets a tab take a shared scroll offset so that tabs stay aligned when the user switches between
 * them.
 */
package com.rennorex.footapp.matchdetails.matchviewpager;

public interface ScrollableTab {
    /**
     * 不同标签之间动态切换时同步滑动
     * */
    void adjustScroll(int scrollOffset);
}
