package com.rennorex.footapp.base.config;

import com.rennorex.footapp.base.constants.PathConstants;

/**
 * 应用的文件保存路径（同 PathConstants）。
 */
public class AppConfig {

    /** 下载文件保存路径 */
    public static final String downloadDir = PathConstants.downloadDir;

    /** 图片保存路径 */
    public static final String IMAGE_PATH = PathConstants.downloadDir;
}
