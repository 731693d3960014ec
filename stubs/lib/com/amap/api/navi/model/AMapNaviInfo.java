// Stand-in for AMap navi's com.amap.api.navi.model.AMapNaviInfo (only passed to AMapNaviListener; never produced here).
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
