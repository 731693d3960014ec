package com.rennorex.footapp.team.accountbook.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单的一项：背景、宽度、文字、文字颜色和字号。
 */
public class SwipeMenuItem {

    /**
     * Settings for a single menu entry; SwipeMenuListView reads them to build one TextView.
     */
    private final Context context;
    private Drawable background;
    /**
     * Pixel width used as the item's layout width and added into the popup's total width.
     */
    private int width;
    private String title;
    /**
     * Passed straight to setTextColor; left unset it stays 0.
     */
    private int titleColor;
    /**
     * Size in sp; 0 or less keeps the TextView's default size.
     */
    private int titleSize;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    Context getContext() {
        return context;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }
}
