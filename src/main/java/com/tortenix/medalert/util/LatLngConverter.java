/*
 * Copies an AMap search point's latitude and longitude into the map library's LatLng.
 */
package com.tortenix.medalert.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class LatLngConverter {

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
