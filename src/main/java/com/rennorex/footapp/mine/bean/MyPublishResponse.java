/*
 * Holds the publish reply that PublishPresenterImpl.loadPublishes parses with Gson: BaseResponse
 * plus a publish list of CityDetailResponse.DataBean items.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

import java.io.Serializable;
import java.util.List;

/**
 * com.rennorex.footapp.mine.bean
 */
public class MyPublishResponse extends BaseResponse {


    public DataBeanX data;

    public static class DataBeanX implements Serializable {

        public List<CityDetailResponse.DataBean> publish;

    }
}
