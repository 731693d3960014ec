/*
 * Builds a StateListDrawable from two drawables looked up by resource name at runtime. One image
 * is used for the selected, checked and pressed states, and the other is the default for every
 * other state. A name with no matching drawable simply leaves its states out.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import com.rennorex.footapp.base.controller.AppContextUtils;

/**
 * 底部导航图标：选中与未选中两张图组成的状态图
 */
public class DrawableUtils {

    /**
     * @param selectedName 选中时的图片名（res/drawable 下的文件名）
     * @param normalName 未选中时的图片名
     */
    public static Drawable createTintSelector(String selectedName, String normalName) {
        Context context = AppContextUtils.getAppContext();
        StateListDrawable selector = new StateListDrawable();
        Drawable selected = drawable(context, selectedName);
        Drawable normal = drawable(context, normalName);
        if (selected != null) {
            // StateListDrawable uses the first entry that matches, so the specific states must be
            // added before the empty default; adding the default first would hide them.
            selector.addState(new int[]{android.R.attr.state_selected}, selected);
            selector.addState(new int[]{android.R.attr.state_checked}, selected);
            selector.addState(new int[]{android.R.attr.state_pressed}, selected);
        }
        if (normal != null) {
            // An empty state set matches any state, making this the fallback.
            selector.addState(new int[]{}, normal);
        }
        return selector;
    }

    private static Drawable drawable(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, which is mapped to null.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
