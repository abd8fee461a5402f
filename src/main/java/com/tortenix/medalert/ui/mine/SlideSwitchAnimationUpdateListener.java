/*
 * Moves SlideSwitch's slider during an animation by writing its position and alpha fields directly
 * and then redrawing.
 */
package com.tortenix.medalert.ui.mine;

import android.animation.ValueAnimator;

class SlideSwitchAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	SlideSwitchAnimationUpdateListener(SlideSwitch slideSwitch) {
		this.slideSwitch = slideSwitch;
	}

	final SlideSwitch slideSwitch;

	// Moves the slider and scales the alpha by its position
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Integer values, or this cast fails.
		slideSwitch.frontRectLeft=((Integer) animation.getAnimatedValue());
		// Example: with maxLeft 200 and a position of 100, the alpha is 255 × 100 / 200 = 127.5,
		// truncated to 127.
		slideSwitch.alpha=(int) (255f * slideSwitch.frontRectLeft / slideSwitch.maxLeft);
		slideSwitch.invalidateView();
	}

}
