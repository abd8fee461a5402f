package com.amap.api.services.geocoder;

/** Stand-in for AMap's geocode search listener (result code 0 = success). */
public interface d {
    void a(RegeocodeResult result, int rCode);

    void a(GeocodeResult result, int rCode);
}
