/*
 * Hands out phone numbers from one shared counter. It also creates a signed-in user: the user is
 * registered on the stub server, logged in through UserController, and then the code polls until
 * the preferences hold the new user's id and phone.
 */
package com.tortenix.medalert.testutil;

import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.prefs.EaMobilePrefs;
import com.tortenix.medalert.stubserver.StubServer;

import java.util.concurrent.atomic.AtomicInteger;

/** Fresh phone numbers, and a new user signed in on the stub server. */
public final class Users {
    /**
     * Seeded from the clock so that runs differ: nanoTime % 1000 is scaled by 10000. For example,
     * a remainder of 437 starts the counter at 4370000, and the first number is "13904370001".
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000) * 10000);

    private Users() {
    }

    /** A phone number no other test has used in this run. */
    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /** Registers a new user (password "secret1") and signs it in through the controller; returns its phone. */
    public static String signIn() {
        String phone = newPhone();
        StubServer.start().addUser(phone, "secret1");
        // The callback is empty; the code detects success by polling the preferences below
        // instead.
        new UserController().requestLogin(phone, "secret1", r -> { });
        EaMobilePrefs prefs = EaMobilePrefs.getInstance();
        // Both checks are needed: a user id left from an earlier sign-in would pass the first
        // check alone.
        Wait.until(() -> prefs.getUserId() > 0 && phone.equals(prefs.getUserPhone()));
        return phone;
    }
}
