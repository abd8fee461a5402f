// Stand-in for AMap's POI search result: the query and one page of POIs.
package com.amap.api.services.b;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class a {
    private final e query;
    private final List<PoiItem> pois;

    a(e query, List<PoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    public e a() {
        return query;
    }

    public List<PoiItem> b() {
        return pois;
    }
}
