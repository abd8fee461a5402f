// Stand-in for the AMap 2D SDK's Marker: a point with title and snippet, kept in its map's marker list.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

public class Marker {
    private final AMap map;
    private LatLng position;
    private final String title;
    private final String snippet;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng a() {
        return position;
    }

    public void a(LatLng position) {
        this.position = position;
    }

    public String d() {
        return title;
    }

    public String e() {
        return snippet;
    }

    /** showInfoWindow. */
    public void f() {
        map.showInfoWindow(this);
    }

    /** hideInfoWindow. */
    public void g() {
        if (map.infoWindow == this) {
            map.infoWindow = null;
        }
    }

    /** remove. */
    public void c() {
        g();
        map.markers.remove(this);
    }
}
