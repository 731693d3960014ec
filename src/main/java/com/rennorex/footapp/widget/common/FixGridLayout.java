/*
 * ViewGroup that places children row by row in fixed cells of mCellWidth by mCellHeight, centring
 * each child in its cell. onMeasure measures each child up to the cell size and derives the height
 * from the row count. onLayout fills rows left to right and wraps once a row holds as many cells
 * as fit in the width. Both cell sizes come from the setters, which request a new layout.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixGridLayout extends ViewGroup {

    private int mCellWidth;
    private int mCellHeight;

    public FixGridLayout (Context context, AttributeSet attributeSet){
        super(context,attributeSet);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int posLeft = 0;
        int posTop = 0;
        // The column count below divides by this width, so a positive cell width must be set
        // before the first layout.
        int cellWidth = mCellWidth;
        int cellHeight = mCellHeight;

        //列数（每一行可以放多少个元素）
        int noOfCol = (r-l)/cellWidth;

        if (noOfCol < 0)
            noOfCol = 1;

        int noOfCells = getChildCount();
        for (int idx = 0, col = 0; idx < noOfCells; idx++) {
            View cell = getChildAt(idx);
            int cellWid = cell.getMeasuredWidth();
            int cellHei = cell.getMeasuredHeight();
            // Centres the child in its cell: a 100 px cell holding a 60 px child places it 20 px
            // in.
            cell.layout(posLeft + (cellWidth - cellWid)/2,
                    posTop + (cellHeight - cellHei)/2,
                    posLeft + (cellWidth - cellWid)/2 + cellWid,
                    posTop + (cellHeight - cellHei)/2 + cellHei);

            // Wraps after noOfCol cells: with 3 columns, cells 0 to 2 fill the first row and cell
            // 3 starts the next.
            if (col >= noOfCol - 1) {
                col = 0;
                posLeft = 0;
                posTop += cellHeight;
            } else {
                col++;
                posLeft += cellWidth;
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.AT_MOST);
        int noOfCells = getChildCount();
        for (int idx = 0; idx < noOfCells; idx++) {
            View cell = getChildAt(idx);
            cell.measure(childWidthSpec, childHeightSpec);
        }
        // The requested width puts all cells in one row; the height covers the rows that fit in the
        // resolved width. For example, 4 cells of 100x50 in a 200 px width ask for 100 px height.
        int width = resolveSize(mCellWidth * noOfCells, widthMeasureSpec);
        int noOfCol = mCellWidth > 0 ? width / mCellWidth : 0;
        // Ceiling division: 5 cells in 2 columns need (5+1)/2 = 3 rows; with no columns, each cell
        // counts as its own row.
        int noOfRows = noOfCol > 0 ? (noOfCells + noOfCol - 1) / noOfCol : noOfCells;
        setMeasuredDimension(width, resolveSize(mCellHeight * noOfRows, heightMeasureSpec));
    }

    public void setmCellHeight(int mCellHeight) {
        this.mCellHeight = mCellHeight;
        requestLayout();
    }

    public void setmCellWidth(int mCellWidth) {
        this.mCellWidth = mCellWidth;
        requestLayout();
    }
}
