package com.amap.api.services.core;

/** Stand-in for AMap services' PoiItem: a place's name, address and point. */
public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint point;

    PoiItem(String title, String snippet, LatLonPoint point) {
        this.title = title;
        this.snippet = snippet;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
