/*
 * Error listener for the drug ADR vote post request. On any Volley failure, it reports to the
 * caller's callback through UserController.notifyCallback with a null result.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class DrugAdrVotePostErrorListener implements ErrorListener {

    DrugAdrVotePostErrorListener(UserController controller, ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    private final ObjectCallback callback;
    final UserController controller;

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError itself is not passed on, so the callback receives only null.
        controller.notifyCallback(callback, null);
    }

}
