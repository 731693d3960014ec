/*
 * Paths computed once at class load: a download folder on external storage, plus two URLs built on
 * ApiUrls.baseUrl.
 */
package com.rennorex.footapp.base.constants;

import android.os.Environment;

import com.rennorex.footapp.net.ApiUrls;

public class PathConstants {


    /**
     * 默认下载文件保存路径
     */
    public static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/IKickerDownloads/";

    /**
     * hybrid包下载地址
     */
    public static final String distZipUrl = ApiUrls.baseUrl + "download/weex_user/dist.zip";

    public static final String versionUrl = ApiUrls.baseUrl + "version";


}
