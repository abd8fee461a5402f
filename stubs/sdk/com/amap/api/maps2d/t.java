package com.amap.api.maps2d;

/** Stand-in for the AMap 2D SDK's "my location" change listener handed to a LocationSource (no members are used). */
public interface t {
}
