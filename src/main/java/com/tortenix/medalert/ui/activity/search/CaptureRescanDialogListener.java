/*
 * Dismisses the dialog and restarts the camera preview on any button, ignoring which, so every
 * choice leads back to scanning.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.DialogInterface;

class CaptureRescanDialogListener implements DialogInterface.OnClickListener {
  final CaptureActivity activity;

  CaptureRescanDialogListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.activity.restartPreview();
  }
}
