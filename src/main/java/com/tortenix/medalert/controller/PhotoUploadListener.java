/*
 * Receives the uploaded image address and, when it is non-null, sends a profile update setting
 * photoPath for the stored user phone, with PhotoDeleteListener then removing the local file. A
 * null result ends the chain with nothing done.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;

import java.util.HashMap;
import java.util.Map;

class PhotoUploadListener implements ObjectCallback {
    final UserController owner;
    private final String filePath;

    PhotoUploadListener(UserController owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public void onResult(Object uploadImageUrl) {
        if (uploadImageUrl != null) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("photoPath", uploadImageUrl.toString());
            owner.requestUserUpdate(owner.dataManager.getUserPhone(), params, new PhotoDeleteListener(this, filePath));
        }
    }

}
