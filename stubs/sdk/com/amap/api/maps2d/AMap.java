/*
 * Stand-in for the AMap 2D SDK's map controller. It draws nothing: it keeps the markers added, the camera's centre
 * and zoom and the listeners; enabling "my location" activates the LocationSource. tapMap/tapInfoWindow do what the
 * renderer does when the user taps the map or the info window that is shown.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public final List<Marker> markers = new ArrayList<Marker>();
    public Marker infoWindow;
    public LatLng center;
    public float zoom = 10;
    private LocationSource locationSource;
    private boolean myLocation;
    private c mapClick;
    private k markerClick;
    private f infoWindowClick;

    public void a(LocationSource source) {
        locationSource = source;
    }

    /** setMyLocationEnabled. */
    public void a(boolean enabled) {
        myLocation = enabled;
        resume();
    }

    void resume() {
        if (myLocation && locationSource != null) {
            locationSource.activate(new t() { });
        }
    }

    public void a(k listener) {
        markerClick = listener;
    }

    public void a(c listener) {
        mapClick = listener;
    }

    public void a(f listener) {
        infoWindowClick = listener;
    }

    public Marker a(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** clear. */
    public void a() {
        markers.clear();
        infoWindow = null;
    }

    /** moveCamera. */
    public void b(CameraUpdate update) {
        center = update.target;
        zoom = update.zoom;
    }

    public void tapMap(LatLng point) {
        if (mapClick != null) {
            mapClick.a(point);
        }
    }

    public void tapInfoWindow() {
        if (infoWindow != null && infoWindowClick != null) {
            infoWindowClick.c(infoWindow);
        }
    }
}
