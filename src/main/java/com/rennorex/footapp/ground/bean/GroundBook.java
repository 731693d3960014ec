/*
 * Booking grid response nested day by day. data lists days with date and week, each day lists
 * places, and each place pairs its GroundPlaceBean description with that day's GroundScheduleBean
 * slots. Every nested class is Serializable, so a day or a slot can be serialized together with
 * its children.
 */
package com.rennorex.footapp.ground.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GroundBook extends BaseResponse {

    public List<DataBean> data;

    /**
     * One day of the grid; week is a String here while each slot's week is an int.
     */
    public  static class DataBean implements Serializable{

        public String date;
        public String week;
        public List<GroundPlaceListBean> groundPlaceList;

        /**
         * One place together with its schedule slots for the enclosing day.
         */
        public static class GroundPlaceListBean implements Serializable{

            public GroundPlaceBean groundPlace;
            public List<GroundScheduleBean> groundSchedule;

            public static class GroundPlaceBean implements Serializable{

                public int placeid;
                public String matchtype;
                public String name;
                public int turftype;
                public List<Integer> service;
            }

            /**
             * Same field set as GroundOrderConfirm's GroundScheduleBean, but a separate class, so
             * an object of one can't be assigned to the other's type.
             */
            public static class GroundScheduleBean implements Serializable{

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
}
