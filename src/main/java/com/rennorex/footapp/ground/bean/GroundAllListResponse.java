/*
 * Response for the ground list: data holds two lists of GroundBean, the row type that
 * GroundListAdapter renders.
 */
package com.rennorex.footapp.ground.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 场地列表
 */

public class GroundAllListResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable{
        //置顶的列表
        public List<GroundBean> toplist;
        //分页列表
        public List<GroundBean> pagelist;

    }
}
