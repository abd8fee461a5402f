// Stand-in for AMap's AMapLocation: a device location with an error code and the place's address parts.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errCode;
    String errInfo = "success";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String address = "";

    AMapLocation(Location location) {
        super(location);
    }

    public int b() {
        return errCode;
    }

    public String c() {
        return errInfo;
    }

    public String d() {
        return country;
    }

    public String e() {
        return province;
    }

    public String f() {
        return city;
    }

    public String g() {
        return district;
    }

    public String h() {
        return address;
    }
}
