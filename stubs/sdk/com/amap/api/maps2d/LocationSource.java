package com.amap.api.maps2d;

/** Stand-in for the AMap 2D SDK's LocationSource. */
public interface LocationSource {
    void activate(t listener);

    void deactivate();
}
