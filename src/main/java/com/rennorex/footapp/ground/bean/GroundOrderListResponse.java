/*
 * List of ground orders: data has one DataBean per order with buyer fields, amounts, status times,
 * an optional coupon, booked slots and extras. now is a top-level String beside that list. price,
 * total and pay are doubles while pay_amount is an int.
 */
package com.rennorex.footapp.ground.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GroundOrderListResponse extends BaseResponse {

    public List<DataBean> data;
    /**
     * Sits beside data rather than inside each order, so one value is shared by every order in the
     * response.
     */
    public String now;

    public static class DataBean implements Serializable {

        public String deadline_time;
        public String buyer_use;
        public double pay;
        public long order_id;
        public String buyer_phone;
        public double total;
        public double price;
        /**
         * An int, while pay, total and price are doubles.
         */
        public  int pay_amount;
        public int buyer_status;
        public String pay_style;
        public String make_time;
        public int isai;
        public int isself;
        public String buyer_memo;
        public String cdkey;
        public String pay_time;
        public int discount;
        public String refundAmount;
        public String refundAmountTip;
        public List<GoodsDataBean> goods_data;
        public String buyer_name;
        public String buyer_cancle_time;
        public String sys_refund_time;
        public String seller_refuse_time;
        /**
         * The order's coupon as a nested class here, not the Coupon type OrderCanUseCoupon uses.
         */
        public CouponBean coupon;
        public int count;
        public List<AuxiliaryServiceListBean> auxiliaryserviceJson;

        public static class CouponBean implements Serializable{

            public int amount;
            public String text;
            public String cdkey;
            public String start_time;
            public String end_time;
            public int type;
            public int userid;
        }

        /**
         * Same fields and types as GroundOrderDetailResponse's GoodsDataBean, but a distinct
         * class.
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
        /**
         * Same fields as GroundOrderDetailResponse.AuxiliaryServiceListBean, nested inside
         * DataBean here rather than at the top level.
         */
        public static class AuxiliaryServiceListBean implements Serializable{


            /**
             * id : 1
             * groundid : 1
             * name : 短袖
             * price : 15.0
             * createtime : 2017-07-17 16:49:41.0
             * status : 0
             * num : 1
             */

            public int id;
            public int groundid;
            public String name;
            public double price;
            public String createtime;
            public int status;
            public int num;
        }
    }
}
