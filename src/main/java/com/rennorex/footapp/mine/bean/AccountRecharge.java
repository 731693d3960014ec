/*
 * Holds a BaseResponse reply that adds one AccountRechargeBean record, a plain Serializable set of
 * public fields.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;

/**
 * com.rennorex.footapp.mine.bean
 */
public class AccountRecharge extends BaseResponse {

    public  AccountRechargeBean accountRecharge;

    public static class AccountRechargeBean  implements Serializable {

        /**
         * userid is a long here, while AccountCheck and Balance keep user ids as int.
         */
        public long userid;
        public int rechargeCardId;
        public int rechargeAmount;
        public String createtime;
    }

}
