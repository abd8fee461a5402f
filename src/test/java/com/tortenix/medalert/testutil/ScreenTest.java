/*
 * Base for Robolectric screen tests. Before each test it starts the stub server and registers the
 * test instance on the default EventBus, so onEvent collects every posted event. After each test
 * it unregisters and tears down each screen that start launched. Screens are launched from intents
 * copied through a Parcel, and the static helpers type, click and read views, toasts and dialogs.
 * The helpers next and whileServerDown rely on Wait.until, which idles the main looper while the
 * condition is polled.
 */
package com.tortenix.medalert.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.prefs.EaMobilePrefs;
import com.tortenix.medalert.stubserver.StubServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screen tests: the stub server, screens started by intent (destroyed after the test), clicks, texts,
 * toasts, dialogs, and the bus events the test saw.
 */
public abstract class ScreenTest {
    /**
     * Static and reassigned by every setUpServer and by whileServerDown, so subclasses should read
     * it again rather than keep an old reference.
     */
    protected static StubServer server;
    protected final Application context = RuntimeEnvironment.getApplication();
    protected final EaMobilePrefs app = EaMobilePrefs.getInstance();
    /**
     * Every controller that start built, so tearDownScreens can destroy screens the test left
     * running.
     */
    protected final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Events delivered to onEvent while this instance was registered. JUnit builds a new instance
     * for each test method, so the list starts empty in every test.
     */
    protected final List<Object> events = new ArrayList<>();

    @Before
    public void setUpServer() {
        server = StubServer.start();
        // The de.greenrobot EventBus finds subscriber methods by the name onEvent, so that method
        // must stay public and keep its name for this registration to collect anything.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDownScreens() {
        // Without this, the process-wide default bus would keep this finished test instance and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : started) {
            // Screens the test already destroyed are skipped, so each screen is torn down once.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Runs the action with the stub server down, waits for the app's network-error toast, then brings the server back. */
    protected void whileServerDown(Runnable action) {
        server.stop();
        try {
            action.run();
            // Passes as soon as the latest toast shown carries the app's network-error text. If
            // that never happens, Wait.until throws an AssertionError after 15 s.
            Wait.until(() -> context.getString(R.string.common_neterror).equals(toast()));
        } finally {
            // Runs in finally, so the server is back even when the action or the wait throws, and
            // later steps and tests still find it.
            server = StubServer.start();
        }
    }

    /**
     * Because the parameter type is Object, this catches every event posted to the default bus
     * while the test is registered.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    /** Starts the screen with the intent (null: none) as the system hands it over, through a Parcel. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Writing the intent into a Parcel and reading it back hands the screen a marshalled copy,
        // as the system would. Extras that cannot be parcelled therefore fail here.
        Parcel p = Parcel.obtain();
        (intent == null ? new Intent() : intent).writeToParcel(p, 0);
        // Rewinds to the start; without this, createFromParcel would read from the end of what was
        // just written.
        p.setDataPosition(0);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, Intent.CREATOR.createFromParcel(p)).setup();
        // The intent has already been read out, so the parcel can go back to the pool.
        p.recycle();
        started.add(c);
        // Runs work the screen posted while starting, so it is settled before the test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The next screen the app started, itself started with its intent. */
    protected <T extends Activity> T startNext(Class<T> expected) {
        // Robolectric only records startActivity calls, so the recorded intent is taken from the
        // queue and launched here as a real screen.
        return start(expected, next(expected));
    }

    /** The next screen the app asked for (waiting for it), checked against the expected class. */
    public static Intent next(Class<? extends Activity> expected) {
        Intent[] n = new Intent[1];
        // The one-element array lets the lambda hand out the intent it polled. Each
        // getNextStartedActivity call removes an intent from the queue, so the first non-null one
        // is kept.
        Wait.until(() -> (n[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Compares class names only; an intent without a component would throw
        // NullPointerException here.
        assertEquals(expected.getName(), n[0].getComponent().getClassName());
        return n[0];
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // Fails as an assertion, rather than a NullPointerException, when the id is not in this
        // screen's layout.
        assertNotNull(v);
        v.performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the last dialog (DialogFactory's) while it is showing, else "". */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.tv_title);
        // t is null whenever d is, so the short-circuit keeps d.isShowing() from running on null.
        // A missing dialog, a missing tv_title or a dismissed dialog all give "".
        return t == null || !d.isShowing() ? "" : t.getText().toString();
    }

    /** Taps the left (false) or right (true) button of the last dialog; returns its message. */
    public static String dialogButton(boolean right) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Unlike dialogMessage, this requires a dialog; with none, d is null and this line throws.
        assertTrue(d.isShowing());
        // The message is read before the click, because the click may dismiss the dialog.
        String msg = ((TextView) d.findViewById(R.id.tv_title)).getText().toString();
        d.findViewById(right ? R.id.btn_right : R.id.btn_left).performClick();
        return msg;
    }
}
