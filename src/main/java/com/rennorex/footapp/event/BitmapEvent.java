/*
 * Carries a Bitmap reference, stored as given and not checked for null.
 */
package com.rennorex.footapp.event;

import android.graphics.Bitmap;

public class BitmapEvent {

    public Bitmap bitmap;

    public BitmapEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
