// Stand-in for AMap's POI search: searches the local place table and answers on the main thread, a page at a time.
package com.amap.api.services.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class b {
    private final e query;
    private d listener;
    private f bound;

    public b(Context context, e query) {
        this.query = query;
    }

    public void a(d listener) {
        this.listener = listener;
    }

    public void a(f bound) {
        this.bound = bound;
    }

    /** searchPOIAsyn. */
    public void b() {
        // The query's city is ignored, so without a bound this throws; the SDK then searches the
        // city.
        List<PoiItem> all = Places.search(query.keyword, query.type, bound.centre, bound.radius, bound.byDistance);
        int from = Math.min(query.page * query.pageSize, all.size());
        final a result = new a(query, new ArrayList<PoiItem>(all.subList(from, Math.min(from + query.pageSize, all.size()))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(result, 0);
            }
        });
    }
}
