/*
 * Handles the DrugBoxEntity reply to a barcode lookup from the barcode input page. It matches
 * DrugBarcodeForceCallback except in the error branch, and it carries the barcode typed by the
 * user into the photo page.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.content.Intent;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugBoxEntity;
import com.tortenix.medalert.util.ToastUtils;

class DrugBarcodeQueryCallback implements ObjectCallback {

	final InputDrugBarcodeActivity activity;
	private final String barCode;
	DrugBarcodeQueryCallback(InputDrugBarcodeActivity activity, String barCode) {
		this.activity = activity;
		this.barCode = barCode;
	}
	
	@Override
	public void onResult(Object data) {
		// A null reply means the request produced no entity, so only the network error toast is
		// shown.
		if (data == null) {
			ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
		} else {
			DrugBoxEntity result = (DrugBoxEntity) data;
			if (!"ok".equals(result.rsStatus)) {
				// Only error code 501 appends a question and offers to go on with a photo upload.
				// Any other non-ok status gets a plain alert.
				if ("501".equals(result.errInfo.errCode)) {
					activity.showContinueUploadDialog(result.errInfo.errMessage + "\n您愿意上传照片吗？");
				} else {
					activity.showAlertDialog(result.errInfo.errMessage);
				}
			} else {
				// On ok the photo page gets the drug id, approval number, barcode and the box id
				// from the reply. The barcode page then finishes.
				Intent intent = new Intent(activity.context, SubmitDrugBoxPhotoActivity.class);
				intent.putExtra("sfdaId", Integer.valueOf(activity.drugInfo.id));
				intent.putExtra("approvalNumber", activity.drugInfo.approvalNumber);
				intent.putExtra("barCode", barCode);
				intent.putExtra("drugBoxId", result.drugBoxId);
				activity.startIntent(intent);
				activity.finish();
			}
		}
	}

}
