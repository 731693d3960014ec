/*
 * A ViewPager whose height follows the view registered for the current page, and whose swiping can
 * be switched off (it is off by default). Callers register page views with addPageView and then
 * call setCurrentPage. Each measure pass re-measures that page's view and forces the pager to
 * exactly that height.
 */
package com.rennorex.footapp.team.match.matchdetail.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomViewpager extends ViewPager {

    private int pageHeight = 0;

    /**
     * Keyed by page index. The size checks below treat the keys as 0..n-1, so an index is looked
     * up only when the map holds more entries than that index.
     */
    private HashMap<Integer, View> pageViews = new LinkedHashMap<>();

    private int currentPage;

    private boolean scrollable = false;

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int pageIndex) {
        currentPage = pageIndex;
        if (pageViews.size() > pageIndex) {
            // Applies the height from the last measure pass. The cast requires the parent to
            // supply LinearLayout params.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        pageHeight);
            } else {
                params.height = pageHeight;
            }
            setLayoutParams(params);
        }
    }

    public void addPageView(View view, int pageIndex) {
        pageViews.put(pageIndex, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pageViews.size() > currentPage) {
            View view = pageViews.get(currentPage);
            // The view is measured with an unconstrained height so it reports its full content
            // height. For example, a page that measures 480px makes the pager exactly 480px tall.
            // With no view for the index, the last stored height is used, which starts at 0.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pageHeight = view.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While swiping is off, touches are consumed here and never turn the page.
        if (!scrollable)
            return true;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While swiping is off, never take the touch from children, so drags don't start paging.
        if (!scrollable)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollable = scrollble;
    }
}
