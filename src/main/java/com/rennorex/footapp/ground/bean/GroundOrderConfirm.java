/*
 * Order confirmation response: data is a list in which each entry wraps one GroundScheduleBean
 * slot.
 */
package com.rennorex.footapp.ground.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GroundOrderConfirm extends BaseResponse {
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public GroundScheduleBean groundSchedule;

        /**
         * Same fields as GroundBook's GroundScheduleBean but kept as its own class; starttime and
         * endtime are Strings and price is a double.
         */
        public static class GroundScheduleBean implements Serializable {

            public String objectId;
            public String createtime;
            public String date;
            public String starttime;
            public int scheduleid;
            public double price;
            public int placeid;
            public String endtime;
            public int status;
            public int week;
            public String groundname;
            public int groundid;
            public int selluserid;
            public String sellname;
            public String sellphone;
            public int createuserid;
            public int sellstatus;
            public int buystatus;
            public int buyuserid;
            public String placename;
        }
    }
}
