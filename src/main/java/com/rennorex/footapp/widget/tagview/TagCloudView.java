/*
 * Shows a list of strings as tappable outlined labels that FlowLayout arranges, and reports each
 * tap by the tag's index in the list. setTags rebuilds every child from scratch. The listener
 * field is read at tap time, so it may be set before or after the tags.
 */
package com.rennorex.footapp.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.widget.common.FlowLayout;

import java.util.List;

/**
 * 标签云：每个标签一个圆角框文字，按行排开（排列见 FlowLayout），点标签时回调它的序号
 */
public class TagCloudView extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    private OnTagClickListener onTagClickListener;

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setTags(List<String> tags) {
        // Old tags are removed first, so passing null or an empty list leaves the view empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Sizes are dp values multiplied by the screen density. At density 2, for example, the gap
        // is 8 px and the corner radius 24 px.
        int gap = (int) (4 * density);
        for (int i = 0; i < tags.size(); i++) {
            // Final copy of the loop index for the click listener. This list index is what
            // onTagClick receives.
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setTextColor(Color.DKGRAY);
            tag.setSingleLine();
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(12 * density);
            // The outline is at least 1 px wide, even when the density is below 1.
            shape.setStroke((int) Math.max(1, density), Color.LTGRAY);
            shape.setColor(Color.WHITE);
            // The outline is inset by gap on every side so neighbouring boxes stay apart. The
            // padding below adds the same gap so the text remains inside the outline.
            tag.setBackground(new InsetDrawable(shape, gap));
            int h = (int) (12 * density);
            int v = (int) (6 * density);
            tag.setPadding(h + gap, v + gap, h + gap, v + gap);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position);
                    }
                }
            });
            addView(tag);
        }
    }
}
