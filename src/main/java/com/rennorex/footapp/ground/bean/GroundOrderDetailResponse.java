/*
 * Detail of one ground order: data holds buyer fields, amounts, status and pay and refund texts,
 * with booked slots in goods_data, chosen extras in auxiliaryserviceJson and a memberRank record.
 * total, price and pay are ints here, while GroundOrderListResponse holds the same keys as
 * doubles.
 */
package com.rennorex.footapp.ground.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GroundOrderDetailResponse extends BaseResponse {

    public DataBean data;

    /**
     * One extra on the order; unlike GroundService's AuxiliaryServiceListBean it has a num field.
     */
    public static class AuxiliaryServiceListBean implements Serializable {
        /**
         * id : 1
         * groundid : 1
         * name : 短袖
         * price : 15.0
         * createtime : 2017-07-17 16:49:41.0
         * status : 0
         */

        public int id;
        public int groundid;
        public String name;
        public double price;
        public int num;
        public String createtime;
        public int status;
    }

    public static class DataBean implements Serializable {

        public String deadline_time;
        public String buyer_use;
        public int pay;
        public long order_id;
        public String buyer_phone;
        public MemberRankBean memberRank;
        public int total;
        public int price;
        public String buyer_memo;
        public String buyer_name;
        public int buyer_status;
        public String pay_style;
        public String make_time;
        public int isai;
        public int isself;
        public int count;
        public String cdkey;
        public String refundAmount;
        public String refundAmountTip;
        public String pay_time;
        public int discount;
        public List<GoodsDataBean> goods_data;
        public String buyer_cancle_time;
        public List<AuxiliaryServiceListBean> auxiliaryserviceJson;


        /**
         * Same fields as GroundService.MemberRankBean, but maxAmount, minAmount, twentyFourHours,
         * seventyTwoHours and seventyTwoHoursLater are ints here and doubles there.
         */
        public static class MemberRankBean implements Serializable {

            public int advancebooklenght;
            public int maxAmount;
            public int twentyFourHours;
            public String giftlist;
            public int minAmount;
            public String name;
            public int seventyTwoHoursLater;
            public double fortyEightHours;
            public int id;
            public int rank;
            public int seventyTwoHours;
        }

        /**
         * One booked slot; price is a String and week an int, whereas GroundOrderResponse's
         * GoodsDataBean uses a double and a String.
         */
        public static class GoodsDataBean implements Serializable {

            public String endtime;
            public String placename;
            public int scheduleid;
            public String date;
            public int groundid;
            public String starttime;
            public String groundname;
            public String matchtype;
            public String price;
            public int placeid;
            public List<String> img;
            public int week;
        }
    }
}
