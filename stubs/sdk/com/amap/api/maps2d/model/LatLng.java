package com.amap.api.maps2d.model;

/** Stand-in for the AMap 2D SDK's LatLng: b = latitude, c = longitude. */
public class LatLng {
    public final double b;
    public final double c;

    public LatLng(double latitude, double longitude) {
        b = latitude;
        c = longitude;
    }
}
