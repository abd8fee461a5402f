/*
 * Covers what happens at launch: StartActivity registers the device, then opens GuideActivity or
 * MainActivity, and GuideActivity's last page opens MainActivity. The tests set state through the
 * shared EaMobilePrefs before each launch. launch waits for a device token and advances the main
 * looper past the splash, then reads the next started activity. The first test starts StubServer
 * itself, so registration can succeed.
 */
package com.tortenix.medalert.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.prefs.EaMobilePrefs;
import com.tortenix.medalert.stubserver.StubServer;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.GuideActivity;
import com.tortenix.medalert.ui.activity.MainActivity;
import com.tortenix.medalert.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J1 launch and J2 guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The prefs singleton lives across launches within a test. Each test writes the flags it
     * depends on before launching.
     */
    private final EaMobilePrefs prefs = EaMobilePrefs.getInstance();

    /** Runs the launcher's splash to its end and returns the screen it opened. */
    private String launch() {
        // setup takes the activity through create, start and resume. The wait for a non-empty
        // device token shows that registration finished before the looper is advanced 2100 ms.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Wait.until(() -> prefs.getDtoken() != null && !prefs.getDtoken().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchRegistersDeviceAndOpensGuideFirstThenMain() {
        StubServer.start();
        // Clearing the token and the OSS key makes the launch register again and fetch the key.
        // The stub's key id must then be stored.
        prefs.saveDtoken(null);
        prefs.saveOssAccessKey(null);
        prefs.saveFirstStartApp(true);
        assertEquals(GuideActivity.class.getName(), launch());
        Wait.until(() -> "STUBACCESSKEYID01".equals(prefs.getOssAccessKey()));

        // The token is cleared again so the second launch also waits for a fresh registration.
        // With the first-start flag false it opens MainActivity.
        prefs.saveDtoken(null);
        prefs.saveFirstStartApp(false);
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void tapOnLastGuidePageClearsFlagAndOpensMain() {
        prefs.saveFirstStartApp(true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.hvp_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last of the three pages without animation, then idles so the page views are
        // attached. Every attached page that has a click listener is clicked. The tap must start
        // MainActivity, finish the guide and clear the first-start flag.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertFalse(prefs.isFirstStartApp());
    }
}
