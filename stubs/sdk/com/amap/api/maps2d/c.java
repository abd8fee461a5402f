// Stand-in for the AMap 2D SDK's map click listener.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public interface c {
    void a(LatLng point);
}
