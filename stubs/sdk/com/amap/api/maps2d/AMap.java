/*
 * Stand-in for the AMap 2D SDK's map controller. It draws nothing: it keeps the markers added, the camera's centre
 * and zoom and the listeners; enabling "my location" activates the LocationSource; a marker's info window is the view
 * the adapter builds. tapMap/tapMarker/tapInfoWindow do what the renderer does when the user taps the map, a marker
 * or the info window that is shown.
 */
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public final List<Marker> markers = new ArrayList<Marker>();
    public Marker infoWindow;
    public View infoWindowView;
    public LatLng center;
    public float zoom = 10;
    private LocationSource locationSource;
    private boolean myLocation;
    private c mapClick;
    private k markerClick;
    private f infoWindowClick;
    private e infoWindowAdapter;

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

    /** setInfoWindowAdapter. */
    public void a(e adapter) {
        infoWindowAdapter = adapter;
    }

    public void showInfoWindow(Marker marker) {
        infoWindow = marker;
        // Only a() is asked in this stub; the SDK falls back to b() when a() gives null.
        infoWindowView = infoWindowAdapter == null ? null : infoWindowAdapter.a(marker);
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

    public void tapMarker(Marker marker) {
        if (markerClick == null || !markerClick.d(marker)) {
            marker.f();
        }
    }

    public void tapInfoWindow() {
        if (infoWindow != null && infoWindowClick != null) {
            infoWindowClick.c(infoWindow);
        }
    }
}
