/*
 * Holds one coupon as public fields with no accessors; MyCoupon.MyCouponData keeps these in its
 * list.
 */
package com.rennorex.footapp.mine.bean;

import java.io.Serializable;

/**
 * com.rennorex.footapp.mine.bean
 */
public class Coupon implements Serializable {


    public int isSelect;

    public int amount;
    public String cdkey;
    public String start_time;
    public String end_time;
    public int type;
    public int userid;
    public String limit_text;
    public String scope_text;
    public String text;


}
