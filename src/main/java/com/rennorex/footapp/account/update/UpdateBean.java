/*
 * Version-check reply from the server; md5 starts as an empty string, so it is non-null unless
 * deserialisation overwrites it.
 */
package com.rennorex.footapp.account.update;

import com.rennorex.footapp.bean.BaseResponse;

public class UpdateBean extends BaseResponse {


    public String version;//新版本号
    public String minAppVersion;//最小支持版本号
    public String content;//升级内容
    public String createtime;
    public String forceupdate;//强制升级
    public String url;
    public String md5 = "";
    public String title;//内容标题



}
