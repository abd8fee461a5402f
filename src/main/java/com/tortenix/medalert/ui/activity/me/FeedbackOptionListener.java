/*
 * Maps the buttons of the feedback action sheet to photo sources on FeedbackActivity.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.ui.mine.ActionSheetBuilder;
import com.tortenix.medalert.ui.mine.ActionSheetListener;

class FeedbackOptionListener implements ActionSheetListener {
    final FeedbackActivity activity;

    FeedbackOptionListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtherButtonClick(ActionSheetBuilder sheet, int which) {
        // Index 0 opens the photo picker and index 1 the camera; any other index does nothing, and
        // dismissing the sheet has no effect.
        switch (which) {
            case 0:
                activity.pickPhoto();
                break;

            case 1:
                activity.launchCamera();
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheetBuilder sheet, boolean isChecked) {
    }
}
