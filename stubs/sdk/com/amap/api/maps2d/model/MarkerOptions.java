package com.amap.api.maps2d.model;

/** Stand-in for the AMap 2D SDK's MarkerOptions. */
public class MarkerOptions {
    LatLng position;
    String title;
    public String snippet;
    BitmapDescriptor icon;

    /** anchor: where the icon sits on the point; nothing is drawn here. */
    public MarkerOptions a(float u, float v) {
        return this;
    }

    public MarkerOptions a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }
}
