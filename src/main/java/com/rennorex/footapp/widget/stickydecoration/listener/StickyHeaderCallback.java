/*
 * Supplies, for each adapter position, the group name and that group's header View.
 */
package com.rennorex.footapp.widget.stickydecoration.listener;

import android.view.View;

/**
 * 分组吸顶标题的数据：某位置所属的组名（相同组名为一组）和该组的标题 View
 */
public interface StickyHeaderCallback {

    String getGroupName(int position);

    View getGroupView(int position);
}
