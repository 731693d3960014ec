/*
 * Holds a coupon reply: a MyCouponData with the Coupon list and three counts, plus its own code
 * and result fields, since this class does not extend BaseResponse.
 */
package com.rennorex.footapp.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * com.rennorex.footapp.mine.bean
 */
public class MyCoupon implements Serializable{


    public MyCouponData data;
    public int code;
    public String result;



    /**
     * Nothing here computes the three counts from list; they are stored as given and need not
     * match list.size().
     */
    public static class MyCouponData implements Serializable{
        public List<Coupon> list;
        public int used_count;
        public int beused_count;
        public int void_count;

        /**
         * Returns the list itself, not a copy, so edits by the caller change this object.
         */
        public List<Coupon> getList() {
            return list;
        }

        public void setList(List<Coupon> list) {
            this.list = list;
        }

        public int getUsed_count() {
            return used_count;
        }

        public void setUsed_count(int used_count) {
            this.used_count = used_count;
        }

        public int getBeused_count() {
            return beused_count;
        }

        public void setBeused_count(int beused_count) {
            this.beused_count = beused_count;
        }

        public int getVoid_count() {
            return void_count;
        }

        public void setVoid_count(int void_count) {
            this.void_count = void_count;
        }
    }
}
