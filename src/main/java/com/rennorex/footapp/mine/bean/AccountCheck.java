/*
 * Holds a BaseResponse reply that adds a list of CheckBean records, each a flat set of public
 * fields that can be written with java.io serialization.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * com.rennorex.footapp.mine.bean
 */
public class AccountCheck extends BaseResponse {

    public List<CheckBean> accountRecharge;

    /**
     * amount is a double while every id is an int, and createtime stays a raw String that is not
     * parsed here.
     */
    public static class CheckBean  implements Serializable {
        public int id;
        public double amount;
        public int accountreChargeId;
        public String objectId;
        public int optionUserid;
        public int type;
        public int userid;
        public String createtime;
    }

}
