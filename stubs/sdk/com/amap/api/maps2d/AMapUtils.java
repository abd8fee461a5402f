// Stand-in for the AMap 2D SDK's AMapUtils: hands navigation to the AMap app, or opens its store page.
package com.amap.api.maps2d;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.model.NaviPara;

public class AMapUtils {

    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        try {
            // para.style is not passed on in this stub; the SDK uses it to choose the route style.
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + para.target.b + "," + para.target.c))
                    .setPackage("com.autonavi.minimap"));
        } catch (ActivityNotFoundException e) {
            throw new AMapException(e.getMessage());
        }
    }

    public static void getLatestAMapApp(Context context) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.autonavi.minimap")));
        } catch (ActivityNotFoundException e) {
            // no store on this device
        }
    }

    private static void start(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
