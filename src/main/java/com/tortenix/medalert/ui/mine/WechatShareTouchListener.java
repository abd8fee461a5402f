/*
 * Touch listener that keeps the list in a WechatSharePopupWindow from scrolling while taps still
 * go through.
 */
package com.tortenix.medalert.ui.mine;

import android.view.MotionEvent;
import android.view.View;

class WechatShareTouchListener implements View.OnTouchListener {
  WechatShareTouchListener(WechatSharePopupWindow popup) {
    this.popup = popup;
  }
  final WechatSharePopupWindow popup;

  // Consumes move events so the list does not scroll
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      return true;
    }
    // Down and up events are not consumed, so the ListView still delivers item clicks.
    return false;
  }

}
