/*
 * Handles the savePic reply that follows a new box save, reaching the photo page through
 * outerCallback.activity. It matches PhotoSubmitCallback step for step. A null or non-ok reply
 * reports the error and clears submitting. An ok reply stores each path locally, disables submit,
 * shows a success dialog that closes the page and posts a RefreshEvent.
 */
package com.tortenix.medalert.ui.activity.photo;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.ui.event.RefreshEvent;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;
import com.tortenix.medalert.cache.entity.DrugBarcode;

/**
 * 提交用药盒照片回调
 */
class PhotoSubmitAfterFetchCallback implements ObjectCallback {

	final DrugBoxFetchCallback outerCallback;
	private final String[] photoPaths;
	PhotoSubmitAfterFetchCallback(DrugBoxFetchCallback outerCallback, String[] photoPaths) {
		this.outerCallback = outerCallback;
		this.photoPaths = photoPaths;
	}

	@Override
	public void onResult(Object data) {
		if (data == null) {
			ToastUtils.showLongToast(outerCallback.activity.context, outerCallback.activity.getString(R.string.common_neterror));
			outerCallback.activity.submitting = false;
		} else {
			BaseEntity result = (BaseEntity) data;
			if ("ok".equals(result.rsStatus)) {
				// sfdaId, approvalNumber and barCode come from the activity's intent extras, so
				// every row of one submit shares them and differs only in picPath.
				for(String path : photoPaths) {
					DrugBarcode barcode = new DrugBarcode();
					barcode.sfdaId = outerCallback.activity.sfdaId;
					barcode.approvalNumber = outerCallback.activity.approvalNumber;
					barcode.barcode = outerCallback.activity.barCode;
					barcode.picPath = path;
					// The thirteen-zero barcode always adds a new row, while any other barcode
					// goes through saveOrUpdate.
					if (StringUtils.isSame(outerCallback.activity.barCode, "0000000000000")) {
						outerCallback.activity.photoDao.insert(barcode);
					} else {
						outerCallback.activity.photoDao.saveOrUpdate(barcode);
					}
				}
				outerCallback.activity.uploadButton.setEnabled(false);
				outerCallback.activity.showMessageDialogAndExit("照片提交成功");
				outerCallback.activity.postBusEvents(new RefreshEvent());
			} else {
				outerCallback.activity.showMessageDialog(result.errInfo.errMessage);
				outerCallback.activity.submitting = false;
			}
		}
	}

}
