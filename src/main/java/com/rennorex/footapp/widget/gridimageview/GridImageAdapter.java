package com.rennorex.footapp.widget.gridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * @功能说明: 图片的adapter，由于适合在widget包中，可使用通用的方法
 */

public abstract class GridImageAdapter<T> {
    // Subclasses draw an item in loadImage, onDisplayImage or convert, and handle a tap in
    // onItemClick or onItemImageClick; each default hands on to the next name.

    protected void loadImage(Context context, ImageView iv, T data) {
        onDisplayImage(context, iv, data);
    }

    protected void onDisplayImage(Context context, ImageView iv, T data) {
        convert(context, iv, data);
    }

    protected void convert(Context context, ImageView iv, T data) {
    }

    protected void onItemClick(Context context, int position, List<T> values) {
        onItemImageClick(context, position, values);
    }

    protected void onItemImageClick(Context context, int position, List<T> values) {
    }

    protected void onAddClick() {

    }
    /**
     * Read once in setAdapter as the layout mode. Return GridImageView.ROW for a scrolling row;
     * the default 0 gives a grid.
     */
    protected int getCount() {
        return 0;
    }
}
