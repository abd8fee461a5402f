/*
 * Turns the app's callback-based controller calls into blocking calls for tests, and starts the
 * stub server.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.stubserver.StubServer;
import com.tortenix.medalert.testutil.Wait;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Runs one controller call against the stub server and returns what its callback received. */
final class Calls {
    private Calls() {
    }

    static StubServer server() {
        return StubServer.start();
    }

    @SuppressWarnings("unchecked")
    static <T> T call(Consumer<ObjectCallback> request) {
        AtomicReference<Object[]> result = new AtomicReference<>();
        // Wrapping the result in a one-element array lets a null result still count as delivered,
        // which the server-down test relies on.
        request.accept(r -> result.set(new Object[] {r}));
        Wait.until(() -> result.get() != null);
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) result.get()[0];
    }
}
