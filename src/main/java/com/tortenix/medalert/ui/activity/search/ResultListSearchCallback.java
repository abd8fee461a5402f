package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSearchEntity;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.ToastUtils;

/**
 * Handles drug-search callbacks for {@link ResultListActivity}.
 *
 */
class ResultListSearchCallback implements ObjectCallback {

    private final ResultListActivity activity;

    ResultListSearchCallback(ResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        // The refresh indicator is stopped for every reply, a failed one included.
        activity.listView.onRefreshComplete();
        if (data == null) {
            // The failed page is asked for again by the next pull.
            activity.pageIndex--;
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            DrugSearchEntity drugSearchEntity = (DrugSearchEntity) data;

            if (!"ok".equals(drugSearchEntity.rsStatus)) {
                activity.pageIndex--;
                ToastUtils.showLongToast(activity.context, drugSearchEntity.errInfo.errMessage);
            } else {
                // A null document list is logged as "null" rather than as a size.
                Logger.log(
                        "ResultListActivity",
                        "reqLemonDtDrugSearch end mResultListAdapter.getCount()  ="
                                + activity.drugAdapter.getCount());
                Logger.log(
                        "ResultListActivity",
                        "reqLemonDtDrugSearch end entity.solrDocumentList.size() = "
                                + (drugSearchEntity.solrDocumentList == null
                                        ? null : drugSearchEntity.solrDocumentList.size()));

                // An empty page shows the end-of-list toast and adds nothing to drugList.
                if ((drugSearchEntity.solrDocumentList == null)
                        || (drugSearchEntity.solrDocumentList.size() == 0)) {
                    ToastUtils.showToast(activity.context, "已经到最后了");
                } else {
                    if (drugSearchEntity.solrDocumentList != null
                            && drugSearchEntity.solrDocumentList.size() > 0) {
                        // New results are appended to drugList, so pages add up until a filter
                        // replaces the list.
                        activity.drugList.addAll(drugSearchEntity.solrDocumentList);
                    }
                }
                // The adapter always shows drugList, so an empty first page of a replaced list
                // clears the rows of the previous one.
                activity.drugAdapter.setItems(activity.drugList);

                // The choice rests on the adapter's total count, not this page's. An empty later
                // page therefore keeps the earlier results visible.
                if (activity.drugAdapter.getCount() > 0) {
                    activity.findViewById(R.id.ll_filter_section).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.rl_no_record).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.ll_filter_section).setVisibility(View.GONE);
                    activity.findViewById(R.id.rl_no_record).setVisibility(View.VISIBLE);
                }

                // The filter menus are rebuilt from the facets on every successful response.
                activity.buildFilterMenus(drugSearchEntity.facetField);
            }
        }
    }
}
