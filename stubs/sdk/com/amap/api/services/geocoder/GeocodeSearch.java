// Stand-in for AMap's GeocodeSearch: reverse geocoding gives the nearest known place's address within the query's
// radius (none beyond it), on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class GeocodeSearch {
    private d listener;

    public GeocodeSearch(Context context) {
    }

    public void a(d listener) {
        this.listener = listener;
    }

    /** getFromLocationAsyn. */
    public void b(RegeocodeQuery query) {
        String[] p = Places.nearest(query.point.getLatitude(), query.point.getLongitude(), query.radius);
        final RegeocodeResult result =
                new RegeocodeResult(new RegeocodeAddress(p == null ? null : p[0] + p[1] + p[2] + p[3]));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(result, 0);
            }
        });
    }
}
