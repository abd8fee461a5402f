/*
 * Adapts AsyncTask so that subclasses implement a no-argument background method. Any parameters
 * passed to execute are discarded by the final override.
 */
package com.tortenix.medalert.core.lib.async;

import android.os.AsyncTask;

/** An AsyncTask whose background step takes no parameters. */
public abstract class AsyncTaskBase extends AsyncTask<Object, Void, Object> {

    @Override
    protected final Object doInBackground(Object... params) {
        return doInBackground();
    }

    protected abstract Object doInBackground();
}
