/*
 * Handles the similar drug name reply, storing it on the activity before its status is checked. On
 * "ok", the page access is reported, then the similar drug menu is shown and the similar drug tabs
 * are set up from the same list.
 */
package com.tortenix.medalert.ui.activity.search;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.SimilarDrugNameListEntity;
import com.tortenix.medalert.util.ToastUtils;

/**
 * Handles the similar drug name callback for {@link ResultDetailActivity}.
 *
 */
class SimilarNameCallback implements ObjectCallback {

    private final ResultDetailActivity activity;

    SimilarNameCallback(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (data == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            // The reply is stored even when it is an error, so similarDrugNameList then holds the
            // failed reply.
            activity.similarDrugNameList = (SimilarDrugNameListEntity) data;
            if (!"ok".equals(activity.similarDrugNameList.rsStatus)) {
                ToastUtils.showLongToast(activity.context, activity.similarDrugNameList.errInfo.errMessage);
            } else {
                ReportPageController reportPageController = new ReportPageController();
                reportPageController.reportPageAccess("indication_search_page", null);

                activity.showSimilarDrugMenu(activity.similarDrugNameList);
                activity.setupSimilarDrugTabs(activity.similarDrugNameList);
            }
        }
    }
}
