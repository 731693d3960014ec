/*
 * Abstract AppBarLayout offset listener that only declares three states, expanded, collapsed and
 * idle, without any callback logic.
 */
package com.rennorex.footapp.team.fragment;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout 偏移变化监听，State 表示展开、折叠和中间状态
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

}
