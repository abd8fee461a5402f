// Stand-in for AMap's RegeocodeQuery: a point and the range in metres (its coordinate type is not needed here).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String type) {
        this.point = point;
        this.radius = radius;
    }
}
