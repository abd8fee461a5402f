/*
 * Closes the activity's price list popup when any row is tapped. The tapped position and id are
 * not used, so selecting a row has no other effect here.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * Dismisses the price list popup when a row is selected.
 *
 */
class DialogDismissListener implements AdapterView.OnItemClickListener {

    private final ResultDetailActivity activity;

    DialogDismissListener(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.priceListPopup.dismiss();
    }
}
