/*
 * Built through Builder, which gathers the header view, header image, minimum height and
 * elevation; create applies the minimum height and elevation to the header once. After that the
 * helper only reads the header's current vertical translation.
 */
package com.rennorex.footapp.matchdetails.matchviewpager;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 分页顶部的头部（含头部图片）：设定最小高度和阴影高度；getTranslationY 给出头部当前的位移，
 * 换页时用来对齐新页面的滚动
 */
public class ParallaxHeaderHelper {

    private final View header;

    private ParallaxHeaderHelper(Builder builder) {
        this.header = builder.header;
        header.setMinimumHeight(builder.minHeight);
        // ViewCompat applies elevation only on platform versions that support it and does nothing
        // on older ones.
        ViewCompat.setElevation(header, builder.elevation);
    }

    public int getTranslationY() {
        // The float translation is truncated toward zero, so -120.7 becomes -120.
        return (int) header.getTranslationY();
    }

    public static class Builder {

        private final View header;
        private final View headerImage;
        /**
         * Values not set stay 0, meaning no minimum height and no elevation.
         */
        private int minHeight;
        private float elevation;

        public Builder(View header, View headerImage) {
            this.header = header;
            this.headerImage = headerImage;
        }

        public Builder setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public Builder setElevation(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public ParallaxHeaderHelper create() {
            return new ParallaxHeaderHelper(this);
        }
    }
}
