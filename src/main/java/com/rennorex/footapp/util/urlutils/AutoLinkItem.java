/*
 * Immutable record of one link found in text; only the matched text has a getter, while its
 * positions and mode are stored without one.
 */
package com.rennorex.footapp.util.urlutils;

/**
 * 文本中识别出的一个链接：起止位置、文字和种类
 */
public class AutoLinkItem {

    private final int startPoint;
    private final int endPoint;
    private final String text;
    private final AutoLinkMode mode;

    public AutoLinkItem(int startPoint, int endPoint, String text, AutoLinkMode mode) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.text = text;
        this.mode = mode;
    }

    public String getText() {
        return text;
    }
}
