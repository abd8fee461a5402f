/*
 * Receives the result of a slot's resumable upload. It updates the slot that currentIndex names
 * when the result arrives, not when the upload began.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.view.View;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;

class UploadPhotoCallback implements ObjectCallback {

	final SubmitDrugBoxPhotoActivity activity;
	UploadPhotoCallback(SubmitDrugBoxPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object key) {
		// Null means the upload failed. Clearing uploadStarted lets the user tap upload again.
		if (key == null) {
			activity.hideProgress();
			ToastUtils.showLongToast(activity.context, "图片上传发生错误");
			activity.photoSlots[activity.currentIndex].uploadStarted = false;
		} else {
			// The returned key becomes the slot's photoPath, the value submitPhotos sends. Marking
			// the slot uploaded and hiding its upload button then lets refreshUploadButton enable
			// submit.
			ToastUtils.showLongToast(activity.context, "上传图片成功");
			activity.photoSlots[activity.currentIndex].photoPath = key.toString();
			activity.photoSlots[activity.currentIndex].uploaded = true;
			activity.photoSlots[activity.currentIndex].uploadButton.setVisibility(View.GONE);
			activity.photoSlots[activity.currentIndex].progressBar.setProgress(100);
			activity.photoSlots[activity.currentIndex].progressBar.setProgress(0);
			activity.refreshUploadButton();
		}
	}
	
}
