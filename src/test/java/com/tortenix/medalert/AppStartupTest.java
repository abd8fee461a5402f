/*
 * Boots the application under Robolectric and checks three wiring points: the application object,
 * the launcher activity and the server URL chosen by build type.
 */
package com.tortenix.medalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.tortenix.medalert.core.net.EnvConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    @Test
    public void appStartsWithItsManifestAndServerSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Holds only if MainApp keeps the created application as its instance.
        assertSame(app, MainApp.getInstance());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.tortenix.medalert");
        assertEquals("com.tortenix.medalert.ui.activity.StartActivity", launch.getComponent().getClassName());

        // env_release picks which url_pitaya_ string resource EnvConfig must return, looked up by
        // its name.
        String which = app.getResources().getBoolean(R.bool.env_release) ? "release" : "debug";
        assertEquals(app.getString(app.getResources().getIdentifier("url_pitaya_" + which, "string",
                app.getPackageName())), EnvConfig.getPitayaUrl());
    }
}
