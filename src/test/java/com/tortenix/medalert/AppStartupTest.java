package com.tortenix.medalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.tortenix.medalert.core.net.EnvConfig;
import com.tortenix.medalert.prefs.EaMobilePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    @Test
    public void appStartsWithItsManifestPrefsAndServerSettings() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MainApp.getInstance());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.tortenix.medalert");
        assertEquals("com.tortenix.medalert.ui.activity.StartActivity", launch.getComponent().getClassName());

        String which = app.getResources().getBoolean(R.bool.env_release) ? "release" : "debug";
        assertEquals(app.getString(app.getResources().getIdentifier("url_pitaya_" + which, "string",
                app.getPackageName())), EnvConfig.getPitayaUrl());
        assertEquals("http://127.0.0.1:18765/pitaya/", EnvConfig.getPitayaUrl());
        assertEquals("http://127.0.0.1:18765/pubpitaya/", EnvConfig.getPubPitayaUrl());
        assertEquals("http://127.0.0.1:18765/dataanalysis/", EnvConfig.getDataAnalysisUrl());

        EaMobilePrefs.getInstance().saveUserPhone("13800001111");
        assertEquals("13800001111", app.getSharedPreferences("eamobile.conf", 0).getString("user_phone", null));
    }
}
