/*
 * Runs an HTTP request off the main thread and streams the response body into a file, forwarding
 * each lifecycle step to a DownloadCallback. onPreExecute, onProgressUpdate and onPostExecute run
 * on the UI thread and call onStart, onProgress and onFinish. doInBackground returns null on
 * success or an error string. When the task is cancelled, AsyncTask calls onCancelled, which maps
 * to onDismiss, instead of onPostExecute.
 */
package com.tortenix.medalert.core.download;

import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads execute(url) into savePath, reporting percent progress. */
public class DownloadTask extends AsyncTask<String, Integer, String> {

    private final String savePath;
    private final DownloadCallback callback;

    public DownloadTask(String savePath, DownloadCallback callback) {
        this.savePath = savePath;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 ends the task early with a text such as "HTTP 404", and no
            // file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "HTTP " + connection.getResponseCode();
            }
            // This is -1 when the length is unknown, and then no progress is ever published.
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(savePath);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                // Cancellation is checked after each read, so a cancelled task stops within one
                // buffer and leaves whatever was written so far in the file.
                while ((n = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        return "cancelled";
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // done is a long, so done*100 does not overflow on large files. For
                        // example, 4096 of 8192 bytes gives 50. Publishing only on change limits
                        // updates to about 101.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            publishProgress(percent);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A null result tells onFinish that the file was saved.
            return null;
        } catch (Exception e) {
            // Any failure, such as a malformed URL or an unwritable savePath, becomes the
            // exception's toString text.
            return e.toString();
        } finally {
            if (connection != null) {
                // Releases the connection on every path: success, error or cancellation.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onProgress(values);
    }

    @Override
    protected void onPostExecute(String error) {
        callback.onFinish(error);
    }

    @Override
    protected void onCancelled() {
        callback.onDismiss();
    }
}
