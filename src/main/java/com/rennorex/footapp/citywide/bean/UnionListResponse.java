/*
 * Response whose data holds an index and a union list of CityDetailResponse.DataBean items.
 */
package com.rennorex.footapp.citywide.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class UnionListResponse extends BaseResponse {

    public DataBeanX data;

    public static class DataBeanX implements Serializable {

        public int index;
        public List<CityDetailResponse.DataBean> union;

    }
}
