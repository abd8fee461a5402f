package com.tortenix.medalert.ui.activity.search;

import android.content.DialogInterface;

/**
 * Handles dialog actions for {@link AdrDetailActivity}.
 *
 */
class AdrDetailDialogClickListener implements DialogInterface.OnClickListener {

    private final AdrDetailActivity activity;

    AdrDetailDialogClickListener(AdrDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is dismissed for any button. Only code 54321 loads the vote result.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 54321:
                activity.loadVoteResult();
                break;
            default:
                break;
        }
    }
}
