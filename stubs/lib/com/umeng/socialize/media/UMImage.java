// Stand-in for Umeng social's com.umeng.socialize.media.UMImage (an image to share, from a resource).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
