/*
 * Links the splash fade-in to navigation: when StartActivity's animation ends, it calls
 * jumpToNext, which opens the guide or the main screen and finishes the splash. Start and repeat
 * events are ignored.
 */
package com.tortenix.medalert.ui.activity;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final StartActivity activity;

    SplashAnimationListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.jumpToNext();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
