/*
 * Response that wraps one PhotoZoneData in the field teamzone.
 */
package com.rennorex.footapp.bean;

public class PhotoZoneDetail extends BaseResponse{
    public PhotoZoneData teamzone;
}
