package com.tortenix.medalert.testutil;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Base of the screen tests: destroys the screens a test started and keeps the bus events it saw. */
public abstract class ScreenTest {
    protected final List<ActivityController<?>> started = new ArrayList<>();
    protected final List<Object> events = new ArrayList<>();

    @After
    public void tearDownScreens() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    public void onEvent(Object event) {
        events.add(event);
    }
}
