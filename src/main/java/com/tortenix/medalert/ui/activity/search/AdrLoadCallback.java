/*
 * Receives the ADR reply and stores it on the activity, then counts entries with an identification
 * rate of at least 80 as precision matches. It fills the one-year, three-year, total, precision
 * and similar-drug counts, builds the ADR item views and shows the precision block on tab 1. A
 * null reply or a status other than "ok" only shows a toast. The loading indicator is hidden in
 * every case.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugADRDataEntity;
import com.tortenix.medalert.entity.DrugNormalAdverseReactionADRDataEntity;
import com.tortenix.medalert.util.ToastUtils;

import java.util.ArrayList;

/**
 * Handles the ADR data callback for {@link ResultDetailActivity}.
 *
 */
class AdrLoadCallback implements ObjectCallback {

    private final ResultDetailActivity activity;

    AdrLoadCallback(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (data == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            activity.drugAdrData = (DrugADRDataEntity) data;
            if (!"ok".equals(activity.drugAdrData.rsStatus)) {
                ToastUtils.showLongToast(activity.context, activity.drugAdrData.errInfo.errMessage);
            } else {
                if (activity.drugAdrData.adrInfo != null) {
                    // The precision count and id list are rebuilt from zero on every successful
                    // reply, so they hold only this reply's matches.
                    long num = 0;
                    activity.drugAdrData.precisionADRCount = 0L;
                    activity.drugAdrData.precisionADRIds = new ArrayList<>();
                    for (DrugNormalAdverseReactionADRDataEntity adr : activity.drugAdrData.adrInfo.values()) {
                        // Example: rates 95, 80 and 79 give two ids and a precisionADRCount of 2,
                        // because 80 itself counts.
                        if (adr.identifyRate >= 80) {
                            activity.drugAdrData.precisionADRIds.add(adr.id);
                            num = activity.drugAdrData.precisionADRCount;
                            activity.drugAdrData.precisionADRCount = num + 1;
                        }
                    }
                }
                activity.updateDrugScoreIcon();
                activity.resultYearText.setText("(" + activity.drugAdrData.inOneYearADRCount + ")");
                activity.threeYearText.setText("(" + activity.drugAdrData.inThreeYearADRCount + ")");
                activity.totalCountText.setText("(" + activity.drugAdrData.allADRCount + ")");
                activity.precisionMatchText.setText("(" + activity.drugAdrData.precisionADRCount + ")");
                activity.similarDrugText.setText("(" + activity.drugAdrData.allADRCount + ")");
                activity.resultYearText.setVisibility(View.VISIBLE);
                activity.threeYearText.setVisibility(View.VISIBLE);
                activity.totalCountText.setVisibility(View.VISIBLE);
                activity.precisionMatchText.setVisibility(View.VISIBLE);
                activity.similarDrugText.setVisibility(View.VISIBLE);
                // The number of item views follows allADRCount, not the size of adrInfo.
                activity.createAdrItemViews(activity.drugAdrData.allADRCount.intValue());

                activity.findViewById(R.id.ll_adr_by_precision).setVisibility(View.VISIBLE);
                activity.showPrecisionTab(1);
            }
        }
        // This line is reached for every reply, so the indicator never stays on after a failure.
        activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }
}
