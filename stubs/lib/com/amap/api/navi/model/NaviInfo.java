// Stand-in for AMap navi's com.amap.api.navi.model.NaviInfo (only passed to AMapNaviListener; never produced here).
package com.amap.api.navi.model;

public class NaviInfo {
}
