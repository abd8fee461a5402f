/*
 * Receives a download's lifecycle: start, percent progress, finish with an error text or null, and
 * dismissal when the task is cancelled.
 */
package com.tortenix.medalert.core.download;

public interface DownloadCallback {

    void onStart();

    /** Percent done in values[0]. */
    void onProgress(Integer... values);

    /** @param error null when the file was saved, else what went wrong */
    void onFinish(String error);

    void onDismiss();
}
