package com.tortenix.medalert.ui.activity.photo;

import android.graphics.Bitmap;
import android.view.View;

import com.tortenix.medalert.core.lib.async.AsyncTaskBase;
import com.tortenix.medalert.util.BitmapUtils;
import com.tortenix.medalert.util.DisplayUtils;

class PhotoBitmapLoadTask extends AsyncTaskBase {
	
	final SubmitDrugBoxPhotoActivity activity;
	
	PhotoBitmapLoadTask(SubmitDrugBoxPhotoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs on the UI thread. It marks the slot as loaded, clears uploadStarted so upload is
	 * allowed, and clears uploaded so the new photo must be uploaded again; submit stays enabled
	 * only for the other slot's upload.
	 */
	protected void showBitmap(Bitmap bitmap) {
		activity.hideProgress();
		activity.photoSlots[activity.currentIndex].photoView.setImageBitmap(bitmap);
		activity.photoSlots[activity.currentIndex].cameraButton.setVisibility(View.GONE);
		activity.photoSlots[activity.currentIndex].uploadButton.setVisibility(View.VISIBLE);
		activity.photoSlots[activity.currentIndex].remakeButton.setVisibility(View.VISIBLE);
		activity.photoSlots[activity.currentIndex].uploadStarted = false;
		activity.photoSlots[activity.currentIndex].progressBar.setProgress(0);
		activity.photoSlots[activity.currentIndex].photoLoaded = true;
		activity.photoSlots[activity.currentIndex].uploaded = false;
		activity.refreshUploadButton();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}
	
	@Override
	protected Object doInBackground() {
		return decodeBitmap();
	}

	/**
	 * Decodes to screen height and overwrites photoFile as PNG, so the preview and upload use the
	 * reduced image.
	 */
	protected Bitmap decodeBitmap() {
		Bitmap bitmap = BitmapUtils.decodeSampledBitmap(
				activity.photoSlots[activity.currentIndex].photoFile.getPath(),
				DisplayUtils.getScreenHeight(activity.context));
		BitmapUtils.saveBitmapAsPng(bitmap, activity.photoSlots[activity.currentIndex].photoFile.getPath());
		return bitmap;
	}

}
