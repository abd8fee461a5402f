package com.tortenix.medalert.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.prefs.EaMobilePrefs;
import com.tortenix.medalert.stubserver.StubServer;
import com.tortenix.medalert.testutil.ScreenTest;
import com.tortenix.medalert.testutil.Wait;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Screens started by intent against the stub server, clicks, the bus. */
public abstract class SearchTest extends ScreenTest {
    static StubServer server;
    final Application context = RuntimeEnvironment.getApplication();
    final EaMobilePrefs app = EaMobilePrefs.getInstance();

    @Before
    public void setUpServer() {
        server = StubServer.start();
        EventBus.getDefault().register(this);
    }

    /** Starts the screen with the intent as the system hands it over (through a Parcel). */
    <T extends Activity> T start(Class<T> cls, Intent intent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        ActivityController<T> c = Robolectric.buildActivity(cls, Intent.CREATOR.createFromParcel(p)).setup();
        p.recycle();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    static Intent intent(Class<?> cls, Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) {
            Object v = extras[k + 1];
            if (v instanceof Integer) {
                i.putExtra((String) extras[k], (Integer) v);
            } else if (v instanceof java.io.Serializable && !(v instanceof String)) {
                i.putExtra((String) extras[k], (java.io.Serializable) v);
            } else {
                i.putExtra((String) extras[k], (String) v);
            }
        }
        return i;
    }

    /** The next screen the app asked for (waiting for it), checked against the expected class. */
    Intent next(Class<? extends Activity> expected) {
        Intent[] n = new Intent[1];
        Wait.until(() -> (n[0] = shadowOf(context).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), n[0].getComponent().getClassName());
        return n[0];
    }

    /** The detail screen the app opens next, for the drug with this id. */
    void nextDetailIs(String sfdaId) {
        Intent detail = next(com.tortenix.medalert.ui.activity.search.ResultDetailActivity.class);
        assertEquals(sfdaId, detail.getStringExtra("drugSfdaId"));
    }

    /** Signs in a new user through the controller. */
    void signIn() {
        String phone = "13" + String.format("%09d", System.nanoTime() % 1000000000L);
        server.addUser(phone, "secret1");
        new UserController().requestLogin(phone, "secret1", r -> { });
        Wait.until(() -> app.getUserId() > 0);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The ListView inside the PullToRefreshListView with this id. */
    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id).findViewById(android.R.id.list);
    }

    /** Every view with this id under root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((android.view.ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The position of the row whose item is named name (MenuEntity, TabItem...). */
    static int row(ListView lv, String name) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            try {
                Object item = lv.getAdapter().getItem(i);
                if (name.equals(item.getClass().getField("name").get(item))) {
                    return i;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            try { sb.append(item.getClass().getField("name").get(item)).append(','); } catch (Exception e) { sb.append(item); }
        }
        throw new AssertionError("no row " + name + " in " + sb);
    }

    /** A finger drawing the list up twice: to its end, then past it. */
    static void pullUp(View pullList) {
        for (int k = 0; k < 2; k++) {
            long t = android.os.SystemClock.uptimeMillis();
            int x = pullList.getWidth() / 2;
            int y = pullList.getHeight() - 10;
            pullList.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, x, y, 0));
            pullList.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, 2, x, 10, 0));
            pullList.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, 1, x, 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void clickRow(ListView lv, int position) {
        lv.performItemClick(null, position, lv.getAdapter().getItemId(position));
    }
}
