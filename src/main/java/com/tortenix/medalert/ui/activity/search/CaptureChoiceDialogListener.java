/*
 * Handles a choice dialog for a scanned barcode. The dialog is dismissed first on every click.
 * When which is 12345, the capture screen just finishes. When it is 54321, the barcode is passed
 * under the "barCode" extra to the approval-number screen, which is started before this screen
 * finishes. Any other value only closes the dialog.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.DialogInterface;
import android.content.Intent;

class CaptureChoiceDialogListener implements DialogInterface.OnClickListener {
  final CaptureActivity activity;
  private final String barCode;

  CaptureChoiceDialogListener(CaptureActivity activity, String barCode) {
    this.activity = activity;
    this.barCode = barCode;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    switch(which) {
      case 12345:
        this.activity.finish();
        break;
      case 54321:
        Intent intent = new Intent(this.activity, ApprovalNumberActivity.class);
        intent.putExtra("barCode", this.barCode);
        this.activity.startIntent(intent);
        this.activity.finish();
    }

  }
}
