/*
 * Turns RecyclerView scroll callbacks into one of four events: reached top, reached bottom,
 * scrolling up or scrolling down.
 */
package com.rennorex.footapp.ground.widget;

import android.support.v7.widget.RecyclerView;

/**
 * 竖直列表滚动监听
 *
 */

public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {
    /**
     * 手指在屏幕上滑动的时候回调，并接受垂直方向滑动距离dy
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // Edge checks win over direction, and the top check wins over the bottom one. A list too
        // short to scroll therefore reports only onScrolledToTop, and a dy of 0 away from the
        // edges reports nothing.
        if(!recyclerView.canScrollVertically(-1)) {
            //滑动到了顶部
            onScrolledToTop();
        }else if(!recyclerView.canScrollVertically(1)){
            //滑动到了底部
            onScrolledToBottom();
        } else if (dy < 0) {
            //向上滑动
            onScrolledUp();
        } else if (dy > 0) {
            //向下滑动
            onScrolledDown();
        }
    }

    public abstract void onScrolledUp();

    public abstract void onScrolledDown();

    public abstract void onScrolledToTop();

    public abstract void onScrolledToBottom();


}
