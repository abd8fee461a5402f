package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;

/**
 * Toggles between year and precision ADR lists for {@link ResultDetailActivity}.
 *
 */
class AdrFilterToggleListener implements View.OnClickListener {

    private final ResultDetailActivity activity;

    AdrFilterToggleListener(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Flips the state and mirrors it in the view's selected state.
        activity.adrHistoryExpanded = !activity.adrHistoryExpanded;
        v.setSelected(activity.adrHistoryExpanded);
        if (activity.adrHistoryExpanded) {
            activity.findViewById(R.id.ll_adr_by_year).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.ll_adr_by_precision).setVisibility(View.GONE);
            // Expanded shows the by-year block and switches to selectedAdrTab. Collapsed
            // shows the precision block and switches back to selectedPrecisionTab.
            activity.showAdrTab(activity.selectedAdrTab);
        } else {
            activity.findViewById(R.id.ll_adr_by_year).setVisibility(View.GONE);
            activity.findViewById(R.id.ll_adr_by_precision).setVisibility(View.VISIBLE);
            activity.showPrecisionTab(activity.selectedPrecisionTab);
        }
    }
}
