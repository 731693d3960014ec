/*
 * Fills a new SwipeMenu for a row, called each time a menu opens.
 */
package com.rennorex.footapp.team.accountbook.widget.swipemenulistview;

/**
 * 为一行建侧滑菜单的各项。
 */
public interface MenuCreator {
    void create(SwipeMenu menu);
}
