// Stand-in for AMap location's com.amap.api.location.CoordinateConverter: converts a point from
// Baidu's BD-09 into GCJ-02 (the system AMap uses) with the published offset formula; points of the
// other source systems are handed back unchanged.
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {

    public enum CoordType {
        BAIDU, MAPBAR, MAPABC, SOSOMAP, ALIYUN, GOOGLE, GPS
    }

    private CoordType from;
    private DPoint point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(DPoint point) throws Exception {
        if (point == null) {
            throw new IllegalArgumentException("point is null");
        }
        this.point = point;
        return this;
    }

    public DPoint convert() throws Exception {
        if (point == null || from == null) {
            throw new IllegalStateException("coord and from must be set before convert");
        }
        if (from != CoordType.BAIDU) {
            return new DPoint(point.getLatitude(), point.getLongitude());
        }
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = point.getLongitude() - 0.0065;
        double y = point.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new DPoint(z * Math.sin(theta), z * Math.cos(theta));
    }
}
