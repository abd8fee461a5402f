package com.amap.api.maps2d.model;

/** Stand-in for the AMap 2D SDK's NaviPara: navigation target and style. */
public class NaviPara {
    public LatLng target;
    public int style;

    public void a(LatLng target) {
        this.target = target;
    }

    public void a(int style) {
        this.style = style;
    }
}
