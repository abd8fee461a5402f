// Stand-in for the AMap 2D SDK's CameraUpdate: a centre and a zoom.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
