// Stand-in for AMap navi's com.autonavi.tbt.TrafficFacilityInfo (only passed to AMapNaviListener).
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
