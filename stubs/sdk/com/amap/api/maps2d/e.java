// Stand-in for the AMap 2D SDK's info window adapter (window view, contents view).
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

public interface e {
    View a(Marker marker);

    View b(Marker marker);
}
