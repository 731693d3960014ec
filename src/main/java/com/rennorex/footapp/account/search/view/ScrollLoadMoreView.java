/*
 * A ScrollView that, on every scroll change, checks whether its viewport has reached the bottom of
 * its first child and reports true or false to an optional callback each time, not only when the
 * state flips.
 */
package com.rennorex.footapp.account.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ScrollLoadMoreView extends ScrollView {

    public interface LoadMoreCallback {
        void onBottomStateChanged(boolean isBottom);
    }

    private LoadMoreCallback callBack;

    public void setCallBack(LoadMoreCallback callBack) {
        this.callBack = callBack;
    }

    private void checkBottom() {
        View v = getChildAt(0);
        // Bottom is reached when scroll offset plus viewport height covers the child's measured
        // height, e.g. 600 + 400 >= 1000 reports true.
        if (v.getMeasuredHeight() <= getScrollY() + getHeight()) {
            if (callBack != null) {
                callBack.onBottomStateChanged(true);
            }
        } else {
            if (callBack != null) {
                callBack.onBottomStateChanged(false);
            }
        }
    }

    public ScrollLoadMoreView(Context context) {
        super(context);
    }

    public ScrollLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkBottom();
    }
}
