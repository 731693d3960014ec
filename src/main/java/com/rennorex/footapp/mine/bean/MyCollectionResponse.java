/*
 * Holds the collection reply that CollectionPresenterImpl.loadCollections parses with Gson:
 * BaseResponse plus a favorite list of CityDetailResponse.DataBean items.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

import java.io.Serializable;
import java.util.List;

/**
 * com.rennorex.footapp.mine.bean
 */
public class MyCollectionResponse extends BaseResponse{


    public DataBeanX data;

    public static class DataBeanX implements Serializable {

        public List<CityDetailResponse.DataBean> favorite;

    }
}
