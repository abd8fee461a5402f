package com.amap.api.maps2d.model;

/** Stand-in for the AMap 2D SDK's BitmapDescriptor: a drawable id or a default marker's hue. */
public class BitmapDescriptor {
    final int resId;
    final float hue;

    BitmapDescriptor(int resId, float hue) {
        this.resId = resId;
        this.hue = hue;
    }
}
