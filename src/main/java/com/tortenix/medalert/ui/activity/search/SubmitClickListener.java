package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;

/**
 * Handles submit clicks from the barcode list popup for {@link ResultDetailActivity}.
 *
 */
class SubmitClickListener implements View.OnClickListener {

    private final ResultDetailActivity activity;

    SubmitClickListener(ResultDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The popup is dismissed on every click. Only tv_submit then queries the drug by
     * approvalNumber.
     */
    @Override
    public void onClick(View v) {
        activity.precisionPresenter.dismiss();
        switch (v.getId()) {
            case R.id.tv_submit:
                activity.requestDrugAdrByName(activity.approvalNumber);
                break;
            default:
                break;
        }
    }
}
