// Stand-in for AMap navi's com.amap.api.navi.model.AMapNaviCross (only passed to AMapNaviListener; never produced here).
package com.amap.api.navi.model;

public class AMapNaviCross {
}
