/*
 * Dialog click handler for AdrDetailActivity that always dismisses the dialog and, for a single
 * which code, asks the activity to delete the vote.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.DialogInterface;

/**
 * Handles dialog actions for {@link AdrDetailActivity}.
 *
 */
class ReVoteDialogListener implements DialogInterface.OnClickListener {

    private final AdrDetailActivity activity;

    ReVoteDialogListener(AdrDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is dismissed for any button. Only code 54321 deletes the vote, to vote again.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            // The standard dialog buttons pass -1, -2 or -3 as which, so they only dismiss the
            // dialog.
            case 54321:
                activity.deleteVote();
                break;
            default:
                break;
        }
    }
}
