/*
 * Horizontally scrollable row of titles built from a CommonNavigatorAdapter, with an optional
 * indicator stacked over the scroll view. setAdapter rebuilds the row with every title deselected.
 * onPageSelected selects one title, deselects the rest, then scrolls after layout. With pivot
 * scrolling on, the scroll puts the title's centre at scrollPivotX; otherwise it only brings the
 * title fully into view.
 */
package com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.base.CommonNavigatorAdapter;
import com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.base.IndicatorView;
import com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.base.TitleView;

/**
 * 可横向滚动的一排标题：选中一页时该标题变为选中状态，并滚动使它停在 scrollPivotX 处（比例，
 * 开启 enablePivotScroll 时），否则只保证它可见
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private boolean skimOver;
    private boolean enablePivotScroll;
    /**
     * Fraction of the visible width where the selected title's centre should land; 0.5 centres it.
     */
    private float scrollPivotX = 0.5f;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(titleContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TitleView title = adapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped, so the child count can be lower than
            // getCount.
            if (title instanceof View) {
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                title.onDeselected(i, adapter.getCount());
            }
        }
        IndicatorView indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            // The indicator goes into this FrameLayout above the scroll view, not into the title
            // row.
            addView((View) indicator);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(final int position) {
        // Out-of-range positions are ignored, for example position 0 when there are no titles.
        if (adapter == null || position < 0 || position >= titleContainer.getChildCount()) {
            return;
        }
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            TitleView title = (TitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        // Posted, so that getLeft, getWidth and the scroll view's width reflect a finished layout,
        // for example on the first selection right after setAdapter.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                View selected = titleContainer.getChildAt(position);
                if (selected == null) {
                    return;
                }
                if (enablePivotScroll) {
                    int center = selected.getLeft() + selected.getWidth() / 2;
                    // Example: a 400-wide view with pivot 0.5 and a title from 600 to 700 has
                    // centre 650, so the view scrolls to 650 - 200 = 450.
                    scrollView.smoothScrollTo(center - (int) (scrollView.getWidth() * scrollPivotX), 0);
                } else if (selected.getLeft() < scrollView.getScrollX()) {
                    // The title starts left of the visible area, so its left edge is aligned with
                    // the view's left edge.
                    scrollView.smoothScrollTo(selected.getLeft(), 0);
                } else if (selected.getRight() > scrollView.getScrollX() + scrollView.getWidth()) {
                    // The title ends past the right edge; for example, right 900 and width 400
                    // scroll to 500. A fully visible title causes no scroll.
                    scrollView.smoothScrollTo(selected.getRight() - scrollView.getWidth(), 0);
                }
            }
        });
    }
}
