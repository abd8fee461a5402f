// Stand-in for the AMap 2D SDK's info window click listener.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;

public interface f {
    void c(Marker marker);
}
