// Stand-in for AMap's RegeocodeQuery: a point (its range and coordinate type are not needed here).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String type) {
        this.point = point;
    }
}
