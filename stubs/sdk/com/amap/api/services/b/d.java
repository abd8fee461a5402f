package com.amap.api.services.b;

/** Stand-in for AMap's POI search listener (result, result code 0 = success). */
public interface d {
    void a(a result, int rCode);
}
