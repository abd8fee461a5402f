/*
 * Handles a DrugBoxEntity reply for the barcode input page. A null reply shows the network error
 * toast. A reply whose status is not "ok" shows its error message in an alert. An ok reply opens
 * the photo page with the drug's details and the barcode given at construction, then closes the
 * barcode page.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.content.Intent;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugBoxEntity;
import com.tortenix.medalert.util.ToastUtils;

class DrugBarcodeForceCallback implements ObjectCallback {

	final InputDrugBarcodeActivity activity;
	private final String barCode;
	DrugBarcodeForceCallback(InputDrugBarcodeActivity activity, String barCode) {
		this.activity = activity;
		this.barCode = barCode;
	}
	
	@Override
	public void onResult(Object data) {
		if (data == null) {
			ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
		} else {
			DrugBoxEntity result = (DrugBoxEntity) data;
			// As in DrugBarcodeQueryCallback, a non-ok status only shows its message; an ok one
			// opens the photo page with result.drugBoxId.
			if (!"ok".equals(result.rsStatus)) {
				activity.showAlertDialog(result.errInfo.errMessage);
				return;
			}
			Intent intent = new Intent(activity.context, SubmitDrugBoxPhotoActivity.class);
			// The photo page reads these four extras by the same keys. For a logged-in user it
			// closes itself when sfdaId or drugBoxId is missing.
			intent.putExtra("sfdaId", Integer.valueOf(activity.drugInfo.id));
			intent.putExtra("approvalNumber", activity.drugInfo.approvalNumber);
			intent.putExtra("barCode", barCode);
			intent.putExtra("drugBoxId", result.drugBoxId);
			activity.startIntent(intent);
			activity.finish();
		}
	}

}
