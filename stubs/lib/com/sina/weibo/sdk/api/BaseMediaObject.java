// Stand-in for Sina Weibo SDK 3.x com.sina.weibo.sdk.api.BaseMediaObject (fields of a shared object).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public abstract class BaseMediaObject {

    public String actionUrl;
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;

    public final void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
