/*
 * Shows update prompts for an activity and downloads and installs the new APK. The download URL is
 * not passed in but read from EaMobilePrefs, so it must be stored before the user confirms. Both
 * dialogs share one UpdateClickListener that calls downloadCachedUpdate, which runs a DownloadTask
 * whose ApkDownloadListener updates the shared progress dialog and calls installApk.
 */
package com.tortenix.medalert.ui.update;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tortenix.medalert.core.download.DownloadTask;
import com.tortenix.medalert.prefs.EaMobilePrefs;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.lib.DialogFactory;
import com.tortenix.medalert.util.FileUtils;

import java.io.File;

public class UpdateManager {
    /**
     * Built on first show and then reused, so a later message changes only forceDialog's title;
     * the body keeps the text from creation.
     */
    Dialog optionalDialog, forceDialog;
    protected DialogInterface.OnClickListener clickListener = new UpdateClickListener(this);
    ProgressDialog progressDialog;
    BaseActivity activity;

    public UpdateManager(BaseActivity activity) {
        this.activity = activity;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.activity);
            progressDialog.setMessage("正在下载安装包...");
            // Stays indeterminate until the first progress callback turns it into a 0–100 bar.
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The back key cannot close it; only ApkDownloadListener dismisses it.
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Does nothing when no URL is stored or FileUtils returns no target file; the file name is
     * derived from the URL.
     */
    final void downloadCachedUpdate() {
        String url = EaMobilePrefs.getInstance().getNewVersionUrl();
        if(!TextUtils.isEmpty(url)){
            File apkDownloadFile = FileUtils.getApkFile(FileUtils.getFileName(url));
            if (apkDownloadFile != null) {
                downloadApk(url, apkDownloadFile.getAbsolutePath());
            }
        }
    }

    private void downloadApk(String url, String path) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            File apkFile = new File(path);
            // Any earlier file at the path is deleted first, so the installed file is always the
            // one from this download.
            if (apkFile.exists()) {
                apkFile.delete();
            }
            // The listener gets the same path so it installs exactly the file being written.
            new DownloadTask(path,
                    new ApkDownloadListener(this, path)).execute(url);
        }
    }

    public void showForceUpdateDialog(String message) {
        // A null or empty message falls back to a default prompt.
        if (TextUtils.isEmpty(message))
            message = "发现新版本，请更新后使用";
        if (forceDialog == null)
            forceDialog = DialogFactory.createCommonDialog(activity, message, "稍后更新", "立即更新", clickListener);
        forceDialog.setTitle(message);
        forceDialog.setCancelable(false);
        // Showing is skipped while the activity is finishing, because a window cannot be attached
        // to a closing activity.
        if(!activity.isFinishing()){
            forceDialog.show();
        }
    }

    /**
     * 安装apk
     * @param filePath apk全路径
     *
     */
    public boolean installApk(Context activity, String filePath) {
        // Returns false and starts nothing unless the path names an existing, non-empty regular
        // file. The parameter shadows the activity field, so the Context passed in is the one
        // used.
        boolean result = false;
        Intent install = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(filePath);
        if (apkFile != null && apkFile.exists() && apkFile.isFile() && apkFile.length() > 0) {
            install.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK allows the install screen to be started from a non-activity
            // Context.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(install);
            result = true;
        }
        return result;
    }

    public void showOptionalUpdateDialog(String message) {
        if (TextUtils.isEmpty(message))
            message = "发现新版本，请更新后使用";
        if (optionalDialog == null)
            optionalDialog = DialogFactory.createCommonDialog(activity, message, "确定", null, clickListener);
        optionalDialog.setCancelable(false);
        if(!activity.isFinishing()){
            optionalDialog.show();
        }
    }
}
