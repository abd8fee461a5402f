/*
 * Walks two app launches under Robolectric and saves a PNG of every screen, and of every dialog
 * the first time it is seen. start drives the script, while follow, next and open start the
 * activities from intents the app fires. run advances the main looper with short real sleeps so
 * the stub server and network threads can answer. save numbers each file through the shared
 * counter shot, and dialogs stops a dialog from being saved twice.
 */
package com.tortenix.medalert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortenix.medalert.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the app the way a device does: `mvn -B test -Dtest=StartApp`. Starts the stub server, launches the
 * manifest's launcher activity, follows every screen the app opens and saves each one to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File dir = new File("target/screens");
    private final Set<Dialog> dialogs = new HashSet<>();
    /**
     * Shot counter, pre-incremented, so the first file is numbered 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer.start();
        dir.mkdirs();
        // Clears earlier screenshots so numbering and names start fresh.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        // First start: splash, then the guide; a tap on its last page opens the main screen.
        Activity guide = follow(launch, "first-start");
        ViewPager pager = guide.findViewById(R.id.hvp_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Jumps without animation, then lets 500 ms run so the page settles before the shot.
            pager.setCurrentItem(i, false);
            run(500);
            save(guide.getWindow().getDecorView(), "guide-page" + (i + 1));
        }
        // Starts from the first child, then takes the last child with a click listener as the page
        // that opens the main screen.
        View last = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();
        // The tap must start an activity within 5 s; otherwise next has no intent and the test
        // stops with an exception.
        Activity main = next("first-start");
        Dialog update = ShadowDialog.getLatestDialog();
        // An update prompt may appear over the main screen. Its left button defers the update so
        // the tabs can be tapped.
        if (update != null && update.isShowing()) {
            update.findViewById(R.id.btn_left).performClick(); // 稍后更新
        }
        tabs(main);

        // Any later start: splash, then the main screen.
        follow(launch, "second-start");
    }

    /** Starts intent and follows the screens it opens until one stays; returns that one. */
    private Activity follow(Intent intent, String run) throws Exception {
        Activity a = open(intent, run);
        while (true) {
            // Each wait allows up to 12 s of looper time. A started activity is followed, and no
            // start ends the walk.
            Intent started = waitForStart(12000);
            if (started == null) {
                return a;
            }
            a = open(started, run);
        }
    }

    private Activity next(String run) throws Exception {
        return open(waitForStart(5000), run);
    }

    private Activity open(Intent intent, String run) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible, so the decor view has
        // a size for save.
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        run(1500);
        save(a.getWindow().getDecorView(), run + "-" + cls.getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // add returns false for a dialog saved before, so a dialog left open is not shot again
        // under the next screen.
        if (dialog != null && dialog.isShowing() && dialogs.add(dialog)) {
            save(dialog.getWindow().getDecorView(), run + "-" + cls.getSimpleName() + "-dialog");
        }
        return a;
    }

    private void tabs(Activity main) throws Exception {
        // Clicked in this order, each followed by a 1.5 s wait and a shot named after the button's
        // resource entry name.
        int[] ids = {R.id.btn_main_more, R.id.btn_main_nearby, R.id.btn_main_me, R.id.btn_main_subject};
        for (int id : ids) {
            main.findViewById(id).performClick();
            run(1500);
            save(main.getWindow().getDecorView(), "tab-" + main.getResources().getResourceEntryName(id));
        }
    }

    /** Lets the clock and the main looper run for ms, while the network answers. */
    private void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            // Each step advances the main looper's clock by 100 ms, and the 20 ms real sleep gives
            // background threads time to run. run(1500) is therefore 15 steps and about 0.3 s of
            // wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private Intent waitForStart(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            // The next intent the app passed to startActivity, or null when none is queued.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            run(100);
        }
        return null;
    }

    private void save(View decor, String name) throws Exception {
        // The view must already have a non-zero size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example, the third shot named guide-page1 becomes 03-guide-page1.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
