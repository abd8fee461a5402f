/*
 * Dismisses the dialog on every click. Only which equal to 12345 also calls requestDrugAdrByName,
 * passing the activity's approvalNumber field. Any other value only closes the dialog.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.DialogInterface;

class ResultDetailDialogListener implements DialogInterface.OnClickListener {
  final ResultDetailActivity activity;

  ResultDetailDialogListener(ResultDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    switch(which) {
      case 12345:
        this.activity.requestDrugAdrByName(this.activity.approvalNumber);
      default:
    }
  }
}
