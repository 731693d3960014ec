/*
 * Response body for the advert list: the BaseResponse fields plus a data list of adverts. Each
 * advert exposes its four strings through plain getters. Both classes implement Serializable.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 广告列表（advert/list）。
 */
public class AdvertList extends BaseResponse implements Serializable {

    public List<AdvertData> data;

    public static class AdvertData implements Serializable {
        public String name;//广告名称
        public String subtitle;//副标题
        public String imgurl;//图片地址
        public String url;//详情页地址

        public String getName() {
            return name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getUrl() {
            return url;
        }
    }
}
