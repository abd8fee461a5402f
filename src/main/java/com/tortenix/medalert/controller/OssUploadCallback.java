/*
 * Upload listener attached by OssStorageController.resumableUpload. It logs each event and moves
 * the optional ProgressBar as a percentage. It reports the outcome to the caller's callback
 * through the controller's postCallback: the uploaded key on success, null on failure.
 */
package com.tortenix.medalert.controller;

import android.util.Log;
import android.widget.ProgressBar;

import com.tortenix.medalert.core.callback.ObjectCallback;

class OssUploadCallback extends com.a.a.a.b.a.c {
	private final ObjectCallback callback;
	private final ProgressBar progressBar;
	final OssStorageController controller;

	OssUploadCallback(OssStorageController ossStorageController,
			ObjectCallback objectCallback, ProgressBar pb) {
		this.controller = ossStorageController;
		callback = objectCallback;
		progressBar = pb;
	}

	@Override
	public void a(String key) {
		Log.d("OSSController", "[onSuccess] - " + key + " upload success!");
		// The key, not the file contents, is handed over as the success result.
		controller.postCallback(this.callback, key);
	}

	@Override
	public void a(String key, int cur, int total) {
		Log.d("OSSController", "[onProgress] - current upload " + key
				+ " bytes: " + cur + " in total: " + total);
		if (this.progressBar != null && total > 0) {
			// Integer percent: 512 of 2048 gives 25, worked out in long so large files don't
			// overflow. A total of zero leaves the bar as it is.
			this.progressBar.setProgress((int) (cur * 100L / total));
		}
	}

	@Override
	public void a(String key, com.a.a.a.b.b.e e) {
		Log.e("OSSController",
				"[onFailure] - upload " + key + " failed!\n" + e.toString());
		e.printStackTrace();
		// The value from e.a() is checked for null before its stack trace is printed, so that
		// print cannot throw.
		if (e.a() != null) {
			e.a().printStackTrace();
		}
		controller.postCallback(this.callback, null);
	}
}
