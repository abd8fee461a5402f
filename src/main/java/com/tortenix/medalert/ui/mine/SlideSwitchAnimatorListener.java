/*
 * Completes a SlideSwitch animation by committing the open or closed state chosen when the
 * animation was created.
 */
package com.tortenix.medalert.ui.mine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideSwitchAnimatorListener extends AnimatorListenerAdapter {

	SlideSwitchAnimatorListener(SlideSwitch slideSwitch, boolean checked) {
		this.slideSwitch = slideSwitch;
		this.checked = checked;
	}

	final SlideSwitch slideSwitch;

	private final boolean checked;

	@Override
	public void onAnimationEnd(Animator animation) {
		// isOpen is set before the callback, so open or close already sees the new state. A null
		// listener just skips the callback. frontRectLeftBegin then records the resting edge:
		// maxLeft when open, minLeft when closed.
		if (checked) {
			slideSwitch.isOpen = true;
			if (slideSwitch.listener != null) {
				slideSwitch.listener.open();
			}
			slideSwitch.frontRectLeftBegin=slideSwitch.maxLeft;
		} else {
			slideSwitch.isOpen = false;
			if (slideSwitch.listener != null) {
				slideSwitch.listener.close();
			}
			slideSwitch.frontRectLeftBegin=slideSwitch.minLeft;
		}
	}

}
