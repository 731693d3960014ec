/*
 * Passes picture-viewer arguments through process-wide static fields. The builder collects values,
 * and each build() overwrites all three statics at once, so values from an earlier build are lost.
 * The returned instance carries no data of its own.
 */
package com.rennorex.footapp.widget.pictureviewer;

import java.util.ArrayList;

/**
 * 看大图的参数：Builder.build() 把图片地址列表、起始序号和占位图存进静态字段，供图片浏览页读取
 */
public class PictureConfig {

    /**
     * Holds the very list passed to setListData, not a copy, so later changes to that list show
     * through here.
     */
    public static ArrayList<String> listUrl = new ArrayList<>();
    public static int position;
    public static int placeHolder;

    public static class Builder {
        private ArrayList<String> listData = new ArrayList<>();
        private int position;
        private int placeHolder;

        public Builder setListData(ArrayList<String> listData) {
            this.listData = listData;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * An unset placeholder stays 0 and is still written to the static by build.
         */
        public Builder setPlacrHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            PictureConfig.listUrl = listData;
            PictureConfig.position = position;
            PictureConfig.placeHolder = placeHolder;
            // The statics are the real result; the new object has no instance fields.
            return new PictureConfig();
        }
    }
}
