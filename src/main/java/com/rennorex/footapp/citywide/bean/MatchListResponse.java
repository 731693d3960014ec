/*
 * Response whose data holds an index and a match list made of CityDetailResponse.DataBean items
 * rather than CityMatchResponse match beans.
 */
package com.rennorex.footapp.citywide.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MatchListResponse extends BaseResponse {
    public DataBeanX data;

    public static class DataBeanX implements Serializable{

        public int index;

        public List<CityDetailResponse.DataBean> match;


    }
}
