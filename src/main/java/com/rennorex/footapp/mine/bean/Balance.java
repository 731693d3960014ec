/*
 * Holds a balance reply: BaseResponse plus one DataBean that groups the account figures, a
 * MemberRankBean, a desc text and a list of RechargeCardListBean entries. Each nested class is a
 * Serializable set of public fields with no logic of its own.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * com.rennorex.footapp.mine.bean
 */
public class Balance extends BaseResponse {


    public DataBean data;


    public static class DataBean implements Serializable {

        public MyAccountBean myAccount;

        public MemberRankBean memberRank;
        public String desc;


        public static class MyAccountBean implements Serializable {
            public int id;
            public String objectId;
            public int userid;
            /**
             * The account figures are doubles, whereas the recharge card amounts below are ints,
             * so arithmetic mixing them widens to double.
             */
            public double accountBalance;
            public double allRechargeAmount;
            public double allConsumptionAmount;
            public String createtime;
            public String updatetime;
            public int memberid;
        }

        public static class MemberRankBean implements Serializable {
            public int id;
            public String objectId;
            public String name;
            public int rank;
            public int minAmount;
            public int maxAmount;
        }

        /**
         * Declared after the nested classes but still a field of DataBean; it is null, not an
         * empty list, until assigned.
         */
        public List<RechargeCardListBean> rechargeCardList;

        public static class RechargeCardListBean implements Serializable {
            public int id;
            public String objectId;
            public int rechargeAmount;
            public int purchaseAmount;
            public int donationAmount;
            public String desc;
            public int operatorUserid;
            public int type;
            public String createtime;
        }
    }
}
