// Stand-in for AMap's POI search bound: a circle around a centre, optionally sorted by distance.
package com.amap.api.services.b;

import com.amap.api.services.core.LatLonPoint;

public class f {
    final LatLonPoint centre;
    final int radius;
    final boolean byDistance;

    public f(LatLonPoint centre, int radius, boolean byDistance) {
        this.centre = centre;
        this.radius = radius;
        this.byDistance = byDistance;
    }
}
