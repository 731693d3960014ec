/*
 * Response whose data carries an index and a choice list of CityDetailResponse.DataBean items.
 */
package com.rennorex.footapp.citywide.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ChioceResponse extends BaseResponse {

    public DataBeanX data;


    public static class DataBeanX implements Serializable{
        public int index;
        public List<CityDetailResponse.DataBean> choice;
    }
}
