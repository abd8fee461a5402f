/*
 * Polls a condition for up to 15 seconds of wall-clock time. Each round idles the Robolectric main
 * looper so posted callbacks run, checks the condition, then sleeps 10 ms so other threads can
 * make progress.
 */
package com.tortenix.medalert.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, while Volley's threads talk to the stub server. */
public final class Wait {

    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // On interrupt it restores the flag and returns quietly, even though the condition
                // was not met.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Reached only when the deadline passes and the condition has never held.
        throw new AssertionError("condition not met within 15 s");
    }
}
