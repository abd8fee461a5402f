/*
 * Handles the savePic reply when the photo page already has a box id. A null reply shows the
 * network error toast and a non-ok one shows its error message. Both clear submitting so the user
 * can press submit again. On ok it writes one DrugBarcode row per submitted path and disables
 * submit. It then shows a dialog whose button finishes the page, and posts a RefreshEvent.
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
class PhotoSubmitCallback implements ObjectCallback {

	final SubmitDrugBoxPhotoActivity activity;
	private final String[] photoPaths;
	PhotoSubmitCallback(SubmitDrugBoxPhotoActivity activity, String[] photoPaths) {
		this.activity = activity;
		this.photoPaths = photoPaths;
	}

	@Override
	public void onResult(Object data) {
		if (data == null) {
			ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
			activity.submitting = false;
		} else {
			BaseEntity result = (BaseEntity) data;
			if ("ok".equals(result.rsStatus)) {
				for(String path : photoPaths) {
					DrugBarcode barcode = new DrugBarcode();
					barcode.sfdaId = activity.sfdaId;
					barcode.approvalNumber = activity.approvalNumber;
					barcode.barcode = activity.barCode;
					barcode.picPath = path;
					// A barcode equal to the thirteen-zero string always inserts a new row; others
					// use saveOrUpdate.
					if (StringUtils.isSame(activity.barCode, "0000000000000")) {
						activity.photoDao.insert(barcode);
					} else {
						activity.photoDao.saveOrUpdate(barcode);
					}
				}
				activity.uploadButton.setEnabled(false);
				activity.showMessageDialogAndExit("照片提交成功");
				activity.postBusEvents(new RefreshEvent());
			} else {
				activity.showMessageDialog(result.errInfo.errMessage);
				activity.submitting = false;
			}
		}
	}

}
