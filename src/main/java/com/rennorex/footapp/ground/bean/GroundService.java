/*
 * Response for booking options: memberRank carries a membership rank record and
 * auxiliaryServiceList the extra services of a ground, each with a price and a status. The order
 * responses repeat both shapes with other field types.
 */
package com.rennorex.footapp.ground.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GroundService extends BaseResponse {

    /**
     * auxiliaryServiceList : [{"id":1,"groundid":1,"name":"短袖","price":"15","createtime":"2017-07-17 16:49:41.0","status":0},{"id":2,"groundid":1,"name":"长袖","price":"25","createtime":"2017-07-17 16:49:44.0","status":0},{"id":3,"groundid":1,"name":"绑带","price":"30","createtime":"2017-07-17 16:49:52.0","status":-1},{"id":4,"groundid":1,"name":"空","price":"0","createtime":"2017-07-17 16:49:57.0","status":0},{"id":5,"groundid":1,"name":"裁判","price":"20","createtime":"2017-07-17 16:49:59.0","status":0}]
     * memberRank : {"advancebooklenght":8,"maxAmount":3000,"twentyFourHours":90,"giftlist":"会员专属正品竞赛专用球","minAmount":300,"name":"金牌会员","seventyTwoHoursLater":80,"fortyEightHours":100,"id":4,"rank":4,"seventyTwoHours":95}
     */

    public MemberRankBean memberRank;
    public List<AuxiliaryServiceListBean> auxiliaryServiceList;

    /**
     * advancebooklenght, id and rank are ints; the amount and hour fields are all doubles here.
     */
    public static class MemberRankBean implements Serializable {
        /**
         * advancebooklenght : 8
         * maxAmount : 3000
         * twentyFourHours : 90
         * giftlist : 会员专属正品竞赛专用球
         * minAmount : 300
         * name : 金牌会员
         * seventyTwoHoursLater : 80
         * fortyEightHours : 100
         * id : 4
         * rank : 4
         * seventyTwoHours : 95
         */

        public int advancebooklenght;
        public double maxAmount;
        public double twentyFourHours;
        public String giftlist;
        public double minAmount;
        public String name;
        public double seventyTwoHoursLater;
        public double fortyEightHours;
        public int id;
        public int rank;
        public double seventyTwoHours;
    }

    /**
     * Has no num field, while the auxiliary service beans in the order responses do.
     */
    public static class AuxiliaryServiceListBean implements Serializable {
        /**
         * id : 1
         * groundid : 1
         * name : 短袖
         * price : 15
         * createtime : 2017-07-17 16:49:41.0
         * status : 0
         */

        public int id;
        public int groundid;
        public String name;
        public double price;
        public String createtime;
        public int status;
    }
}
