package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;

/**
 * Handles the yes and no buttons of the drug-confirmation popup. The listener holds the barcode
 * and the drug found for it. Both buttons end the capture screen after acting. A click on any
 * other view only dismisses the popup.
 */
class CaptureConfirmClickListener implements View.OnClickListener {
  final CaptureActivity activity;
  private final String barCode;
  private final DrugSFDAInfoMobileEntity drugEntity;

  CaptureConfirmClickListener(CaptureActivity activity, String barCode, DrugSFDAInfoMobileEntity drugEntity) {
    this.activity = activity;
    this.barCode = barCode;
    this.drugEntity = drugEntity;
  }

  @Override
  public void onClick(View view) {
    this.activity.drugInfoPopup.dismiss();
    switch(view.getId()) {
      case R.id.tv_no:
        // Declining drops the local pairing of this barcode before closing.
        this.activity.localDrugDb.deleteByBarcode(this.barCode);
        this.activity.finish();
        break;
      // Confirming opens the held drug's detail first, so the new screen is started before this
      // one finishes.
      case R.id.tv_yes:
        this.activity.openDrugDetail(this.drugEntity);
        this.activity.finish();
    }

  }
}
