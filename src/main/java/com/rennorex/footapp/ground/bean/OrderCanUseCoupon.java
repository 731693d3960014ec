/*
 * Coupons for an order: max holds a single Coupon, and beused_list and disabled_list hold two
 * groups. beused_count and disabled_count are separate fields, not computed from the list sizes.
 */
package com.rennorex.footapp.ground.bean;

import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.mine.bean.Coupon;

import java.io.Serializable;
import java.util.List;

public class OrderCanUseCoupon extends BaseResponse {
    public OrderCanUseCouponData data;

    public static class OrderCanUseCouponData implements Serializable {
        public Coupon max;

        public int beused_count;
        public int disabled_count;
        public List<Coupon> beused_list;
        public List<Coupon> disabled_list;
    }
}
