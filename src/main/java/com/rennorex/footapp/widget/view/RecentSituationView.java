/*
 * Builds a horizontal row of fixed-size rounded boxes, one for each list entry in list order,
 * labelled and colored by result code. A null list leaves only the padded white background.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.List;

/**
 * 近期战绩：一排方块，每场一个，结果码 0 平、1 胜、2 负（其他码留空）
 */
public class RecentSituationView extends LinearLayout {

    public RecentSituationView(Context context, List<Integer> results) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // Each box is 28 dp square with an 8 dp gap to its right, the same as the row padding. At
        // density 2 that gives 56 px boxes and 16 px gaps.
        int size = (int) (28 * density);
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.WHITE);
        if (results == null) {
            return;
        }
        for (Integer result : results) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.WHITE);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * density);
            // A null entry becomes code -1 instead of failing on unboxing. Like any code other
            // than 0, 1 or 2, it gets an unlabelled light gray box.
            int code = result == null ? -1 : result;
            if (code == 0) {
                box.setText(R.string.widget_result_draw);
                background.setColor(Color.parseColor("#5B9BD5"));
            } else if (code == 1) {
                box.setText(R.string.widget_result_win);
                background.setColor(Color.parseColor("#3DBA6C"));
            } else if (code == 2) {
                box.setText(R.string.widget_result_lose);
                background.setColor(Color.parseColor("#F14B4B"));
            } else {
                background.setColor(Color.LTGRAY);
            }
            box.setBackground(background);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = pad;
            addView(box, lp);
        }
    }
}
