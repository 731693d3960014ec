/*
 * Ground detail response: data carries address, info, rating fields, coordinates, images and
 * types, with contacts as name and phone pairs in linkmanlist. It has neither the bebooked nor the
 * isself flag that GroundOtherDeatilResponse carries.
 */
package com.rennorex.footapp.ground.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GroundDeatilResponse extends BaseResponse{

    public DataBean data;

    public static class DataBean implements Serializable {

        public String address;
        public String info;
        public int groundid;
        public double distance;
        public float points;
        public String name;
        public double latY;
        public int pointsnum;
        public double lngX;
        public List<LinkmanlistBean> linkmanlist;
        public List<String> urls;
        public List<String> types;

        public static class LinkmanlistBean implements Serializable {

            public String name;
            public String phone;
        }
    }
}
