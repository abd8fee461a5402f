package com.amap.api.services.geocoder;

/** Stand-in for AMap's RegeocodeAddress: the formatted address. */
public class RegeocodeAddress {
    private final String formatted;

    RegeocodeAddress(String formatted) {
        this.formatted = formatted;
    }

    public String a() {
        return formatted;
    }
}
