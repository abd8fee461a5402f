// Stand-in for the AMap 2D SDK's map view: a plain View holding its AMap (markers, camera); it draws no tiles.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The map of this view. */
    public AMap b() {
        return map;
    }

    /** onCreate: nothing to restore. */
    public void a(Bundle savedInstanceState) {
    }

    /** onSaveInstanceState: nothing to save. */
    public void b(Bundle outState) {
    }

    /** onResume: "my location" starts again when it is enabled. */
    public void c() {
        map.resume();
    }

    /** onPause. */
    public void d() {
    }

    /** onDestroy: drops the markers. */
    public void e() {
        map.a();
    }
}
