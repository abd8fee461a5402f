/*
 * Closes the dialog on any button press and does nothing else, whichever button was pressed.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.DialogInterface;

class ApprovalNumberDismissListener implements DialogInterface.OnClickListener {
  final ApprovalNumberActivity activity;

  ApprovalNumberDismissListener(ApprovalNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
