/*
 * Runnable that holds a result with its ObjectCallback so delivery can happen whenever and on
 * whichever thread the runnable is run. run hands the stored result to callback.onResult.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;

class DeliverResultRunnable implements Runnable {

    DeliverResultRunnable(ApiClient controller, ObjectCallback callback, Object result) {
        this.callback = callback;
        this.controller = controller;
        this.result = result;
    }

    final ApiClient controller;

    private final ObjectCallback callback;
    private final Object result;

    @Override
    public void run() {
        // The result is passed on exactly as stored at construction, with no null check, so a null
        // result reaches the callback as null.
        callback.onResult(result);
    }

}
