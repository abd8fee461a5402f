// Stand-in for the AMap 2D SDK's marker click listener.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;

public interface k {
    boolean d(Marker marker);
}
