/*
 * Maps formation slot keys to Chinese display names; the map is public and mutable.
 */
package com.rennorex.footapp.team.bean;

import android.util.ArrayMap;

/**
 * 球队站位相关常量
 */
public class PositionNames {

    //站位key和球场站位名称对应关系
  public ArrayMap<String,String> positionNames = new ArrayMap<>();

  public PositionNames(){
    initPositions();
  }

  /**
   * Several keys share one label, such as DC, DCL and DCR, so a label can't be mapped back to one
   * key. Calling this again replaces the same 18 entries.
   */
  public void initPositions(){
    positionNames.put("GK","门将");
    positionNames.put("DL","左后卫");
    positionNames.put("DC","中后卫");
    positionNames.put("DCL","中后卫");
    positionNames.put("DCR","中后卫");
    positionNames.put("DR","右后卫");
    positionNames.put("DM","后腰");
    positionNames.put("ML","左前卫");
    positionNames.put("MC","中前卫");
    positionNames.put("MCR","中前卫");
    positionNames.put("MCL","中前卫");
    positionNames.put("MR","右前卫");
    positionNames.put("AMC","前腰");
    positionNames.put("AML","左边锋");
    positionNames.put("AMR","右边锋");
    positionNames.put("FC","前锋");
    positionNames.put("FCR","前锋");
    positionNames.put("FCL","前锋");
  }
}
