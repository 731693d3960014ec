/*
 * Centred single-line TextView with 10dp side padding that switches its text colour between two
 * stored colours as CommonNavigator selects or deselects it.
 */
package com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;

import com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.base.TitleView;

/**
 * 文字标题：选中时用 selectedColor，否则用 normalColor
 */
public class ColorTitleView extends android.widget.TextView implements TitleView {

    private int normalColor;
    private int selectedColor;

    public ColorTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        // Also applied at once, which matches setAdapter starting every title deselected.
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        // Only stored here; it shows on the next onSelected. Both colours default to 0, which is
        // fully transparent.
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
