/*
 * Adds no behaviour: both constructors pass straight to the parent layout, so the layout is used
 * under this package's name.
 */
package com.rennorex.view.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 子视图按行排列、排满一行自动换行的布局（即 widget.common.FlowLayout）
 */
public class FlowLayout extends com.rennorex.footapp.widget.common.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
