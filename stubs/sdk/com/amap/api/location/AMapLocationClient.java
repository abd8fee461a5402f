/*
 * Stand-in for AMap's AMapLocationClient: on each start it reports, on the main thread, the device's last known GPS
 * location from Android's LocationManager, with the address of the nearest known place within ADDRESS_RANGE (empty
 * beyond it); error 12 when there is no location.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class AMapLocationClient {
    /** Metres: the range of the app's own address lookups (RegeocodeQuery). */
    private static final double ADDRESS_RANGE = 200;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void a(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void a(AMapLocationClientOption option) {
        this.option = option;
    }

    /** startLocation. */
    public void a() {
        started = true;
        // One answer per start here, unlike the SDK, which keeps reporting at the option's
        // interval until stopped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    /** stopLocation. */
    public void b() {
        started = false;
    }

    /** onDestroy. */
    public void e() {
        b();
        listener = null;
    }

    private AMapLocation locate() {
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            last = null;
        }
        AMapLocation fix = new AMapLocation(last != null ? last : new Location(LocationManager.GPS_PROVIDER));
        if (last == null) {
            fix.errCode = 12;
            fix.errInfo = "no location fix";
        } else if (option.needAddress) {
            String[] place = Places.nearest(last.getLatitude(), last.getLongitude(), ADDRESS_RANGE);
            if (place == null) {
                return fix;
            }
            fix.country = "中国";
            fix.province = place[0];
            fix.city = place[1];
            fix.district = place[2];
            fix.address = place[0] + place[1] + place[2] + place[3];
        }
        return fix;
    }
}
