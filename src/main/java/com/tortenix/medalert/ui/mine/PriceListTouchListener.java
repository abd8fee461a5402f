/*
 * Touch listener that stops the list in a PriceListPopupWindow from scrolling while still letting
 * taps through.
 */
package com.tortenix.medalert.ui.mine;

import android.view.MotionEvent;
import android.view.View;

class PriceListTouchListener implements View.OnTouchListener {
  PriceListTouchListener(PriceListPopupWindow popup) {
    this.popup = popup;
  }
  final PriceListPopupWindow popup;

  // Consumes move events so the list does not scroll
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      return true;
    }
    // Downs and ups are not consumed, so the ListView still fires item clicks.
    return false;
  }

}
