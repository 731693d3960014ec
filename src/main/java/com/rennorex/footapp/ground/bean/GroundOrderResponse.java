/*
 * Result of placing a ground order: payOrder carries amounts, buyer fields, booked slots and
 * selected extras. price, total and pay are doubles and discount is an int.
 */
package com.rennorex.footapp.ground.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GroundOrderResponse  extends BaseResponse {

    public PayOrderBean payOrder;

    public static class PayOrderBean implements Serializable {

        public String buyer_use;
        public double pay;
        public long order_id;
        public String buyer_phone;
        public double total;
        public double price;
        public String buyer_memo;
        public String cdkey;
        public String deadline_time;
        public int discount;
        public int buyer_status;
        public String buyer_name;
        public int count;
        public String make_time;
        public int isself;
        public List<GoodsDataBean> goods_data;
        public List<AuxiliaryserviceJsonBean> auxiliaryserviceJson;

        /**
         * Slot of the new order; price is a double and week a String, unlike the GoodsDataBean
         * classes in the order list and detail responses.
         */
        public static class GoodsDataBean implements Serializable {

            public int placeid;
            public String matchtype;
            public String date;
            public int groundid;
            public String endtime;
            public double price;
            public String week;
            public String groundname;
            public String placename;
            public int scheduleid;
            public String starttime;
            public List<String> img;
        }

        /**
         * Selected extra; it has the fields of the other auxiliary service beans except createtime
         * and status.
         */
        public static class AuxiliaryserviceJsonBean implements Serializable{


            /**
             * id : 1
             * groundid : 1
             * name : 短袖
             * price : 15.0
             * num : 2
             */

            public int id;
            public int groundid;
            public String name;
            public double price;
            public int num;

            /**
             * Public no-argument constructor, so an empty instance can be built and then filled
             * field by field.
             */
            public AuxiliaryserviceJsonBean() {
            }

        }
    }
}
