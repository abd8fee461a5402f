package com.amap.api.location;

/** Stand-in for AMap's location mode enum (only the mode used). */
public enum d {
    Hight_Accuracy
}
