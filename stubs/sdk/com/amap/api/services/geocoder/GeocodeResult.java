package com.amap.api.services.geocoder;

/** Stand-in for AMap's GeocodeResult (address to point; never produced here). */
public class GeocodeResult {
}
