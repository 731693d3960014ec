package com.rennorex.footapp.util.urlutils;

/**
 * 文本里可识别的链接种类
 */
public enum AutoLinkMode {
    /**
     * 网址
     */
    MODE_URL
}
