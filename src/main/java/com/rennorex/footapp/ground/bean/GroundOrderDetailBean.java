/*
 * Row model for GroundOrderDetailAdapter; all three fields are Strings shown as they are, and a
 * null or empty time hides that line.
 */
package com.rennorex.footapp.ground.bean;

import java.io.Serializable;

public class GroundOrderDetailBean implements Serializable{
    //场次号
    public String name;
    //价格
    public String price;
    //比赛时间
    public String time;


}
