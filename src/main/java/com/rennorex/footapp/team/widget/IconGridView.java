/*
 * Builds a vertical panel of icon buttons from an array of drawable resource ids: a first row of
 * six equal-weight slots, a thin grey divider, then a second row holding every id from position
 * six on. Each icon is an ImageView tagged with its resource id and kept in views. On tap it
 * reports its position in the array and the view itself to the listener set through
 * setOnViewSelectListener. The listener is read at click time, so it may be attached after
 * construction.
 */
package com.rennorex.footapp.team.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class IconGridView extends LinearLayout {

    /**
     * Every icon created by both rows, in array order.
     */
    private List<View> views = new ArrayList<>();

    public OnViewSelectListener listener;

    public IconGridView(Context context, int[] icons) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        addFirstRow(context, icons);
        addDivider(context);
        addSecondRow(context, icons);
    }

    public void addDivider(Context context) {
        View view = new View(context);
        // A 0.5dp-tall, full-width line separates the two rows.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        view.setLayoutParams(lp);
        view.setBackgroundColor(getResources().getColor(R.color.cCCCCCC));
        addView(view);
    }

    public void addFirstRow(Context context, int[] icons) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        layout.setPadding(DensityUtil.dpToPx(5f),DensityUtil.dpToPx(10f), DensityUtil.dpToPx(5f),DensityUtil.dpToPx(10f));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Always creates six slots, whatever the array's length, so the first row keeps six
        // columns.
        for (int i = 0; i < 6; i++) {
            final ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams arguments = new LinearLayout.LayoutParams(DensityUtil.dpToPx(30), DensityUtil.dpToPx(30));
            // Weight 1 with a fixed 30dp base size spreads the slots evenly across the row's
            // width.
            arguments.weight = 1;
            arguments.gravity = Gravity.CENTER;
            imageView.setLayoutParams(arguments);
            imageView.setPadding(0, 0, DensityUtil.dpToPx(10), 0);
            // Images and tags are set only when the array has at least six entries; with fewer,
            // the six slots stay empty but are still clickable and each reports its index.
            if (null != icons && icons.length > 5) {
                imageView.setImageResource(icons[i]);
                imageView.setTag(icons[i]);
            }
            // Copied into a final local so each click listener keeps its own position.
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onViewSelected(index, imageView);
                }
            });
            views.add(imageView);
            layout.addView(imageView);
        }
        addView(layout);
    }

    public void addSecondRow(Context context, int[] icons) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        layout.setPadding(DensityUtil.dpToPx(5f),DensityUtil.dpToPx(10f), DensityUtil.dpToPx(5f),DensityUtil.dpToPx(10f));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Starts at six so indexes continue from the first row: with eleven ids this row holds
        // positions 6 to 10, and a click on its first icon reports 6.
        for (int i = 6; i < icons.length; i++) {
            final ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams arguments = new LinearLayout.LayoutParams(DensityUtil.dpToPx(30), DensityUtil.dpToPx(30));
            arguments.weight = 1;
            arguments.gravity = Gravity.CENTER;
            imageView.setLayoutParams(arguments);
            imageView.setPadding(0, 0, DensityUtil.dpToPx(10), 0);
            if (null != icons && icons.length > 5) {
                imageView.setImageResource(icons[i]);
                imageView.setTag(icons[i]);
            }
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onViewSelected(index, imageView);
                }
            });
            views.add(imageView);
            layout.addView(imageView);
        }
        addView(layout);
    }

    public void setOnViewSelectListener(OnViewSelectListener listener) {
        this.listener = listener;
    }

    public interface OnViewSelectListener {
        void onViewSelected(int index, ImageView imageView);
    }

}
