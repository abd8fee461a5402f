// Stand-in for the AMap 2D SDK's POI overlay: one marker (title, snippet) per POI.
package com.amap.api.maps2d.a;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final AMap map;
    private final List<PoiItem> pois;
    private final List<Marker> markers = new ArrayList<Marker>();

    public a(AMap map, List<PoiItem> pois) {
        this.map = map;
        this.pois = pois;
    }

    /** addToMap. */
    public void a() {
        for (PoiItem poi : pois) {
            MarkerOptions options = new MarkerOptions().a(toLatLng(poi.getLatLonPoint())).a(poi.getTitle());
            options.snippet = poi.getSnippet();
            markers.add(map.a(options));
        }
    }

    /** removeFromMap. */
    public void b() {
        for (Marker marker : markers) {
            marker.c();
        }
        markers.clear();
    }

    /** zoomToSpan: the camera moves to the middle of the POIs. */
    public void c() {
        double s = 90, n = -90, w = 180, e = -180;
        for (PoiItem poi : pois) {
            LatLonPoint p = poi.getLatLonPoint();
            s = Math.min(s, p.getLatitude());
            n = Math.max(n, p.getLatitude());
            w = Math.min(w, p.getLongitude());
            e = Math.max(e, p.getLongitude());
        }
        if (!pois.isEmpty()) {
            // The zoom stays unchanged here, unlike the SDK overlay, which also zooms so all POIs
            // fit.
            map.b(CameraUpdateFactory.a(new LatLng((s + n) / 2, (w + e) / 2), map.zoom));
        }
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
