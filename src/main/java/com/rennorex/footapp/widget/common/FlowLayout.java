/*
 * ViewGroup that wraps children into rows, the way text wraps words. onMeasure measures each child
 * at its own size, fills FlowLine rows greedily into the width left after padding, stores them in
 * lines and sums the row heights. onLayout then reads lines, so it relies on the last measure.
 * Rows are stacked with verticalSpacing, and children within a row are separated by
 * horizontalSpacing.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * FlowLayout
 */
public class FlowLayout extends ViewGroup {

    /**
     * Rows built by the last onMeasure and read by onLayout; cleared at the start of each measure.
     */
    private ArrayList<FlowLine> lines = new ArrayList<>();
    /**
     * Both spacings are raw pixel values.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 12;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = this.getPaddingLeft();
        int top = this.getPaddingTop();//初始化开始的top值
        for (int i = 0; i < lines.size(); i++) {
            FlowLine line = lines.get(i);
            if (i > 0) {
                FlowLine preLine = lines.get(i - 1);
                // Moves down by the previous row's tallest child plus the vertical gap.
                top = top + preLine.getMaxHeight() + verticalSpacing;
            }

            ArrayList list = line.getViews();
            for (int index = 0; index < list.size(); index++) {
                View view = (View) list.get(index);
                // Re-measures with the child's own width fixed; a height spec of 0 is unspecified.
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        0);

                if (index == 0) {
                    view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
                } else {
                    View preView = (View) list.get(index - 1);
                    int start = preView.getRight() + horizontalSpacing;

                    // Later children copy the previous child's top and bottom, so every child in a
                    // row takes the first child's vertical extent.
                    view.layout(start, preView.getTop(), start + view.getMeasuredWidth(), preView.getBottom());
                }

            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        lines.clear();

        //一行可用的宽度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int avgWidth = widthSize - getPaddingLeft() - getPaddingRight();

        FlowLine line = null;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Specs of 0 are UNSPECIFIED, so each child reports its own preferred size.
            view.measure(0, 0);

            if (line == null) {
                line = new FlowLine();
            }

            // An empty row always takes the child, so a child wider than the row still gets a row
            // to itself.
            if (line.getViews().size() == 0) {
                line.addView(view);
            } else if (line.getUsedWidth() + horizontalSpacing + view.getMeasuredWidth() > avgWidth) {
                // With 300 px available and no spacing, two children of 120 use 240 px. A third
                // child of 100 would reach 340 px, so the current row is saved and a new one
                // starts.
                lines.add(line);
                line = new FlowLine();
                line.addView(view);
            } else {
                line.addView(view);
            }

            // The last child closes the open row; with no children, lines stays empty and only the
            // padding is measured.
            if (i == getChildCount() - 1)
                lines.add(line);
        }

        int totalHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < lines.size(); i++) {
            totalHeight += lines.get(i).getMaxHeight();
        }
        // One gap between each pair of rows: 3 rows add 2 * 12 = 24 px by default.
        totalHeight = totalHeight + Math.max(0, lines.size() - 1) * verticalSpacing;

        setMeasuredDimension(widthSize, totalHeight);
    }

    class FlowLine {
        private ArrayList<View> views = new ArrayList<>();
        private int maxHeight;
        private int usedWidth;

        public FlowLine() {
        }

        public int getUsedWidth() {
            return usedWidth;
        }

        /**
         * 将一个子View添加到本行，并更新已使用的宽度和该行View中的最大高度
         *
         * @param view 要添加的子View
         */
        public void addView(View view) {
            // A view already in the row is ignored, so its width is not counted twice.
            if (!views.contains(view)) {
                if (views.size() == 0) {
                    usedWidth = view.getMeasuredWidth();
                } else {
                    // Used width counts the gap before each view after the first.
                    usedWidth += view.getMeasuredWidth() + horizontalSpacing;
                }
                maxHeight = Math.max(maxHeight, view.getMeasuredHeight());
                views.add(view);
            }
        }

        public int getMaxHeight() {
            return maxHeight;
        }

        public ArrayList<View> getViews() {
            return views;
        }
    }
}
