/*
 * Last step of the photo upload chain: when the profile update returns, whatever its result,
 * deletes the local photo file and overwrites the stored third-party-login photo path with an
 * empty string.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;

import java.io.File;

class PhotoDeleteListener implements ObjectCallback {
    private final String filePath;
    private final PhotoUploadListener uploadListener;

    PhotoDeleteListener(PhotoUploadListener uploadListener, String filePath) {
        this.uploadListener = uploadListener;
        this.filePath = filePath;
    }

    @Override
    public void onResult(Object result) {
        File file = new File(filePath);
        file.delete();
        uploadListener.owner.dataManager.saveThirdPartyLoginPhotoPath("");
    }
}
