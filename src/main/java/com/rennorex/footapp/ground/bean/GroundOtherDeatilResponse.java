/*
 * Ground detail variant with bare phone strings, priceinfo text and the bebooked and isself flags
 * that GroundBean also carries for list rows. points is an int here, while GroundBean and
 * GroundDeatilResponse hold it as a float.
 */
package com.rennorex.footapp.ground.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GroundOtherDeatilResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {
        public int groundid;
        public String name;
        public String address;
        //场地信息
        public String info;
        public List<String> types;
        public List<String> urls;
        //场地价格信息
        public String priceinfo;
        //场地电话
        public List<String> phones;
        //场地经纬度
        public double lngX;
        public double latY;
        //是否可以预定
        public int bebooked;
        //是否自己是场主
        public int isself;
        //分数
        public int points;
        public int pointsnum;


    }


}
