/*
 * Response carrying the request id, upload address, upload auth and video id of a video upload.
 */
package com.rennorex.footapp.citywide.bean;

import com.google.gson.annotations.SerializedName;
import com.rennorex.footapp.bean.BaseResponse;

public class UploadGet extends BaseResponse {

    /**
     * Gson reads these three keys exactly as annotated, trailing colon included.
     */
    @SerializedName("requestid:")
    public String requestId;
    @SerializedName("uploadaddress:")
    public String uploadAddress;
    @SerializedName("uploadauth:")
    public String uploadAuth;
    public String videoid;
}
