/*
 * Subclass of the library PhotoView that only exposes two constructors, so layouts can name it in
 * this package with unchanged zoom behavior.
 */
package com.rennorex.footapp.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可双指缩放、双击放大的图片（同 uk.co.senab.photoview.PhotoView）
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
