/*
 * Handles the two buttons of the barcode popup. The popup closes on every click, so an unknown
 * view id just dismisses it. Rescan restarts the camera preview. Confirm searches local drugs with
 * the barcode that was captured when the listener was built.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;

class CaptureButtonClickListener implements View.OnClickListener {
  final CaptureActivity activity;
  private final String barCode;

  CaptureButtonClickListener(CaptureActivity activity, String barCode) {
    this.activity = activity;
    this.barCode = barCode;
  }

  @Override
  public void onClick(View view) {
    this.activity.barcodePopup.dismiss();
    switch(view.getId()) {
      case R.id.tv_re_scan:
        this.activity.restartPreview();
        return;
      case R.id.tv_confirm:
        this.activity.searchLocalDrugs(this.barCode);
        return;
      default:
    }
  }
}
