package com.rennorex.footapp;

/**
 * 应用自带控件读取的样式属性集合。
 */
public final class FootappResources {

    public static final class Styleable {
        /** 账本浮动按钮：序号 6 图标、7 颜色、8-10 阴影半径和偏移、11 阴影颜色。 */
        public static final int[] FloatingActionButton = R.styleable.AccountBookFab;
    }
}
