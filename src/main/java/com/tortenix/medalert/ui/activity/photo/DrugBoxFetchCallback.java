/*
 * Handles the reply to saveBoxV2, the first step of submitting when the box id is -9. On a null or
 * non-ok reply it reports the error and clears submitting so the submit button works again. On ok
 * it sends the same photo paths to savePic with the new box id and chains to
 * PhotoSubmitAfterFetchCallback.
 */
package com.tortenix.medalert.ui.activity.photo;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugBoxEntity;
import com.tortenix.medalert.util.ToastUtils;

/**
 * 保存盒子后再提交照片的回调
 */
class DrugBoxFetchCallback implements ObjectCallback {

	final SubmitDrugBoxPhotoActivity activity;
	private final String[] photoPaths;
	DrugBoxFetchCallback(SubmitDrugBoxPhotoActivity activity, String[] photoPaths) {
		this.activity = activity;
		this.photoPaths = photoPaths;
	}
	
	@Override
	public void onResult(Object data) {
		if (data == null) {
			ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
			activity.submitting = false;
		} else {
			DrugBoxEntity result = (DrugBoxEntity) data;
			if (!"ok".equals(result.rsStatus)) {
				activity.showMessageDialog(result.errInfo.errMessage);
				activity.submitting = false;
			} else {
				activity.drugBoxApi.savePic(result.drugBoxId, photoPaths, new PhotoSubmitAfterFetchCallback(this, photoPaths));
			}
		}
	}

}
