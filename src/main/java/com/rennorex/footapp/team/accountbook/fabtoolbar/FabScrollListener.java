/*
 * Watches which list item is first on screen and, when it changes, sets the button's expanded
 * state from the scroll direction.
 */
package com.rennorex.footapp.team.accountbook.fabtoolbar;

import android.widget.AbsListView;

/**
 * 列表向下翻时把浮动按钮移出屏幕，向上翻时移回来。
 */
class FabScrollListener implements AbsListView.OnScrollListener {

    private final FloatingActionButton button;
    /**
     * -1 means no scroll has been seen yet, so the first callback only records a position.
     */
    private int lastFirstVisibleItem = -1;

    FabScrollListener(FloatingActionButton button) {
        this.button = button;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (lastFirstVisibleItem >= 0 && firstVisibleItem != lastFirstVisibleItem) {
            // Example: the first visible item goes from 3 to 5, so setExpanded(true); going from 5
            // to 2 gives setExpanded(false). An unchanged index leaves the button alone.
            button.setExpanded(firstVisibleItem > lastFirstVisibleItem);
        }
        lastFirstVisibleItem = firstVisibleItem;
    }
}
