package com.amap.api.maps2d;

/** Stand-in for the AMap 2D SDK's AMapException. */
public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
