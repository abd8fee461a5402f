/*
 * Drives the Nearby tab of MainActivity, and NearbyActivity, under Robolectric. A GPS fix is fed
 * through the shadow LocationManager and a StubServer is started for each screen. openTab returns
 * the AMap held by the screen's MapView, and the assertions read its markers, centre and info
 * window directly. Toasts and server.lastLocation() signal that the asynchronous search and
 * address lookup have finished. fix must come before openTab, because the last test shows that a
 * screen opened without a fix reports a failure and shows no markers.
 */
package com.tortenix.medalert.nearby;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.tortenix.medalert.R;
import com.tortenix.medalert.stubserver.StubServer;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.MainActivity;
import com.tortenix.medalert.ui.activity.search.NearbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Nearby tab (and its other-version twin) against the AMap stand-ins' place table (stubs/sdk/com/amap/api/services/core/Places). */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    /**
     * Supplies the location service, the package manager and the queue of started activities that
     * the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned by openTab and read inside Wait lambdas, so it must be set before any
     * lastLocation() check.
     */
    private StubServer server;

    /** Puts the device at a GPS fix, as a GPS would. */
    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The shadow LocationManager delivers this GPS location to the screen's listeners.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Opens the Nearby tab of the main screen and returns its map. */
    private AMap openTab() {
        // Each call starts a new server, so a second openTab in one test replaces the field and
        // later checks read the newest one.
        server = StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_main_nearby).performClick();
        // Runs the work the click posted on the main looper, so the tab's map exists before
        // findViewById reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return ((MapView) activity.findViewById(R.id.gdmap)).b();
    }

    private static List<String> titles(AMap map) {
        List<String> titles = new ArrayList<>();
        // Keeps map.markers order and skips any marker whose d() is null, so the list can be
        // shorter than the marker count.
        for (Marker marker : map.markers) {
            if (marker.d() != null) {
                titles.add(marker.d());
            }
        }
        return titles;
    }

    @Test
    public void listsPharmaciesWithin2000mOfTheFixAndShowsItsAddress() {
        fix(30.2700, 120.1500);
        AMap map = openTab();
        // The address toast signals that location, search and address lookup have run, so markers
        // are read only after it appears.
        Wait.until(() -> "浙江省杭州市西湖区文三路1号附近".equals(ShadowToast.getTextOfLatestToast()));
        // nearest first; 济世药店 is 2.6 km away and the hospital is no pharmacy
        assertEquals(asList("康宁大药房", "惠民药店", "百草药房", "安康大药房"), titles(map));
        // The map centre is compared with the fix latitude 30.2700 to a 1e-9 tolerance.
        assertEquals(30.2700, map.center.b, 1e-9);
        // lastLocation() records what the screen sent to the server: the looked-up address fields
        // joined into one string.
        Wait.until(() -> ("country=中国,province=浙江省,city=杭州市,district=西湖区,"
                + "detailAddress=浙江省杭州市西湖区文三路1号").equals(server.lastLocation()));
    }

    @Test
    public void aPharmacysWindowHandsNavigationToTheMapAppOrItsDownload() {
        fix(30.2700, 120.1500);
        AMap map = openTab();
        Wait.until(() -> "浙江省杭州市西湖区文三路1号附近".equals(ShadowToast.getTextOfLatestToast()));
        // Marker 0 is expected to be a pharmacy, because the first test shows the nearest one is
        // listed first.
        Marker pharmacy = map.markers.get(0);
        map.tapMarker(pharmacy);
        // The info window's title view shows the tapped marker's d().
        assertEquals(pharmacy.d(), ((TextView) map.infoWindowView.findViewById(R.id.title)).getText().toString());

        map.infoWindowView.findViewById(R.id.start_amap_app).performClick();
        // Without the map app a dialog appears, and its left button opens the app's store page.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(app).getNextStartedActivity().getDataString());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing the package on the shadow package manager makes the same click start
        // navigation instead.
        shadowOf(app.getPackageManager()).installPackage(amap);
        map.infoWindowView.findViewById(R.id.start_amap_app).performClick();
        Intent navigation = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        // The intent is sent to that package with a geo: URI; the rest of the URI is not checked.
        assertTrue(navigation.getDataString().startsWith("geo:"));
    }

    @Test
    public void tappingAPointAndThenItsWindowSearchesAroundIt() {
        fix(30.2700, 120.1500);
        AMap map = openTab();
        Wait.until(() -> "浙江省杭州市西湖区文三路1号附近".equals(ShadowToast.getTextOfLatestToast()));
        // 0.0234 degrees north of the fix is about 0.0234 × 111.2 ≈ 2.6 km, the distance at which
        // 济世药店 lies from the fix.
        map.tapMap(new LatLng(30.2934, 120.1500));
        // Tapping the map opens a window on a new marker that shows this prompt.
        assertEquals("点击选择为中心点", map.infoWindow.d());
        // Tapping that window makes the tapped point the new centre and runs the search again
        // around it.
        map.tapInfoWindow();
        Wait.until(() -> "浙江省杭州市拱墅区莫干山路66号附近".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asList("济世药店"), titles(map));
        assertEquals(30.2934, map.center.b, 1e-9);
    }

    @Test
    public void theOtherVersionScreenSearchesTheSameWayAndAMapTapPicksTheCentre() {
        // The server is not kept here, because lastLocation() is not checked in this test.
        StubServer.start();
        fix(30.2700, 120.1500);
        // NearbyActivity is built directly from an explicit intent, not reached through the main
        // screen's tab.
        NearbyActivity screen = Robolectric.buildActivity(NearbyActivity.class,
                new Intent(app, NearbyActivity.class)).setup().get();
        Wait.until(() -> "浙江省杭州市西湖区文三路1号附近".equals(ShadowToast.getTextOfLatestToast()));
        AMap map = ((MapView) screen.findViewById(R.id.map)).b();
        assertEquals(asList("康宁大药房", "惠民药店", "百草药房", "安康大药房"), titles(map));

        map.tapMap(new LatLng(30.2934, 120.1500));
        Marker centre = map.infoWindow;
        assertEquals("点击选择为中心点", centre.d());
        // The centre marker is a real entry in map.markers while its window is open. After the
        // tap, both the marker and the window are gone.
        assertTrue(map.markers.contains(centre));
        map.tapInfoWindow();
        assertFalse(map.markers.contains(centre));
        assertNull(map.infoWindow);
    }

    @Test
    public void withoutAFixOrFarFromEveryPlaceNoAddressShows() {
        // No fix has been simulated, so the screen shows no markers and a failure toast.
        AMap map = openTab();
        assertTrue(map.markers.isEmpty());
        // Only the start of the toast is compared; the rest is left open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败,12"));

        // 290 m from 百草药房, the nearest place: pharmacies are found, but no address is within 200 m
        fix(30.2565, 120.1530);
        map = openTab();
        // When no address lies within 200 m every field is empty, but the record is still sent.
        Wait.until(() -> "country=,province=,city=,district=,detailAddress=".equals(server.lastLocation()));
        Wait.until(() -> "对不起，没有搜索到相关数据！".equals(ShadowToast.getTextOfLatestToast()));
        // The pharmacy search still runs around the fix, so 百草药房 comes first.
        assertEquals("百草药房", titles(map).get(0));
    }
}
