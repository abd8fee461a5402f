/*
 * Clears two singletons by reflection once the normal application start-up has run, so each test
 * begins with no request queue and no signed-in user. Any reflective failure stops the test run at
 * once.
 */
package com.tortenix.medalert;

import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.core.net.RequestQueueManager;
import com.tortenix.medalert.entity.UserEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric runs each test with this in place of the manifest's MainApp (its Test + name rule), with a new main
 * looper; the app's singletons outlive it. So the Volley queue is dropped (a request whose delivery went to the old
 * looper never finishes, and would hold back every later request with its URL), and the test starts signed out,
 * as the app's own logout leaves it.
 */
public class TestMainApp extends MainApp {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field queue = RequestQueueManager.class.getDeclaredField("queue");
            queue.setAccessible(true);
            // The private field is written on the shared instance returned by getInstance, so
            // later code sees null rather than the queue made during super.onCreate().
            queue.set(RequestQueueManager.getInstance(), null);
            Method signOut = UserController.class.getDeclaredMethod("clearUserSession", UserEntity.class);
            signOut.setAccessible(true);
            // The cast to Object makes invoke pass one null UserEntity argument rather than
            // treating null as the whole argument array.
            signOut.invoke(new UserController(), (Object) null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
