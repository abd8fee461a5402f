package com.amap.api.services.b;

/** Stand-in for AMap's POI search query: keyword, type (the city is not needed here), page size and page (from 0). */
public class e {
    final String keyword;
    final String type;
    int pageSize = 20;
    int page;

    public e(String keyword, String type, String city) {
        this.keyword = keyword;
        this.type = type;
    }

    public void b(int pageSize) {
        this.pageSize = pageSize;
    }

    public void a(int page) {
        this.page = page;
    }
}
