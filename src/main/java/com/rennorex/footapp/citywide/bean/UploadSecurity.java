/*
 * Response with the access key pair, expiration and security token for uploading video.
 */
package com.rennorex.footapp.citywide.bean;

import com.rennorex.footapp.bean.BaseResponse;

/**
 * 上传视频权限
 */

public class UploadSecurity extends BaseResponse {

    public String AccessKeyId;
    public String AccessKeySecret;

    public String Expiration;
    public String SecurityToken;

}
