/*
 * Response whose data holds the feedback list as CityDetailResponse.DataBean items, the beans the
 * feedback row listeners read.
 */
package com.rennorex.footapp.citywide.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class FeedbackResponse extends BaseResponse {

    public DataBeanX data;

    public static class DataBeanX implements Serializable{
        public List<CityDetailResponse.DataBean> feedback;
    }
}
