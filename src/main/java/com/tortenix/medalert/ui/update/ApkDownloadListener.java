/*
 * Drives the UpdateManager's progress dialog during an APK download. A non-null result in onFinish
 * is treated as an error message and shown in a toast; a null result installs the file at apkPath,
 * clears the stored new-version URL and finishes the activity. The dialog is dismissed in both
 * cases.
 */
package com.tortenix.medalert.ui.update;

import com.tortenix.medalert.core.download.DownloadCallback;
import com.tortenix.medalert.prefs.EaMobilePrefs;
import com.tortenix.medalert.util.ToastUtils;

class ApkDownloadListener implements DownloadCallback {
    final UpdateManager manager;
    private final String apkPath;

    ApkDownloadListener(UpdateManager manager, String apkPath) {
        this.manager = manager;
        this.apkPath = apkPath;
    }

    @Override
    public void onStart() {
        manager.progressDialog.show();
    }

    @Override
    public void onFinish(String result) {
        if (result != null) {
            ToastUtils.showToast(manager.activity, "下载异常: " + result);
        } else {
            ToastUtils.showToast(manager.activity, "下载完成");
            manager.installApk(manager.activity, apkPath);
            EaMobilePrefs.getInstance().saveNewVersionUrl("");
            manager.activity.finish();
        }
        manager.progressDialog.dismiss();
    }

    @Override
    public void onProgress(Integer... values) {
        manager.progressDialog.setIndeterminate(false);
        manager.progressDialog.setMax(100);
        // values[0] is treated as a percentage out of 100, so 45 fills 45 of 100; the first call
        // switches the bar off indeterminate mode.
        manager.progressDialog.setProgress(values[0]);
    }

    @Override
    public void onDismiss() {
        manager.progressDialog.dismiss();
    }
}
