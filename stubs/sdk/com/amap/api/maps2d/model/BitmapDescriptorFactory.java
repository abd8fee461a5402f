package com.amap.api.maps2d.model;

/** Stand-in for the AMap 2D SDK's BitmapDescriptorFactory. */
public class BitmapDescriptorFactory {

    /** fromResource. */
    public static BitmapDescriptor a(int resId) {
        return new BitmapDescriptor(resId, 0);
    }

    /** defaultMarker of a hue. */
    public static BitmapDescriptor a(float hue) {
        return new BitmapDescriptor(0, hue);
    }
}
