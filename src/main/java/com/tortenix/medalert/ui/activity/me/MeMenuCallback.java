/*
 * Routes the photo-source action sheet. Button index 0 opens the gallery and index 1 opens the
 * camera. Other indexes do nothing, and dismissal, cancelled or not, needs no handling.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.ui.mine.ActionSheetBuilder;
import com.tortenix.medalert.ui.mine.ActionSheetListener;

class MeMenuCallback implements ActionSheetListener {
    final MeActivity activity;

    MeMenuCallback(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtherButtonClick(ActionSheetBuilder builder, int menuItem) {
        switch (menuItem) {
            case 0:
                activity.openGallery();
                break;
            case 1:
                activity.openCamera();
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheetBuilder builder, boolean isCancel) {

    }
}
