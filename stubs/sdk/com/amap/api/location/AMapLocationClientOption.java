package com.amap.api.location;

/** Stand-in for AMap's AMapLocationClientOption: the mode, and whether a fix carries its address. */
public class AMapLocationClientOption {
    /**
     * Never read in this stub; the client always takes GPS's last fix, unlike the SDK's mode.
     */
    d mode = d.Hight_Accuracy;
    boolean needAddress = true;

    public void a(d mode) {
        this.mode = mode;
    }

    public void a(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
