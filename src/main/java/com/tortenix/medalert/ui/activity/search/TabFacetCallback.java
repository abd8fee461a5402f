/*
 * Reads the facet and group results of a search reply and stores counts on the tab activity.
 * drugCount adds the counts of all non-empty common-name keys. trademarkCount and
 * manufacturerCount take the facet count, minus one when an empty key is present.
 * publicCompanyCount comes from the manufacturer group. A null reply or an error status only shows
 * a toast and leaves all counts as they were.
 */
package com.tortenix.medalert.ui.activity.search;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSearchEntity;
import com.tortenix.medalert.entity.DrugSearchFacetFieldEntity;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.Map;

/**
 * Computes drug, trademark and manufacturer counts from the facet results for
 * {@link ResultListTabActivity}.
 *
 */
class TabFacetCallback implements ObjectCallback {

    private final ResultListTabActivity activity;

    TabFacetCallback(ResultListTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (data == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            DrugSearchEntity entity = (DrugSearchEntity) data;
            if (!"ok".equals(entity.rsStatus)) {
                ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
            } else {
                if (!ListUtils.isEmpty(entity.facetField)) {
                    for (DrugSearchFacetFieldEntity facetField : entity.facetField) {
                        if ("drugCommonName_s".equals(facetField.name)) {
                            for (Map.Entry<String, Long> entry : facetField.detail.entrySet()) {
                                if (!StringUtils.isEmpty(entry.getKey())) {
                                    // The sum is added to drugCount as it stands, since drugCount
                                    // is not reset here. Example: keys "A"=3, ""=2 and "B"=5 add
                                    // 8.
                                    activity.drugCount = (int) (activity.drugCount + entry.getValue());
                                }
                            }
                        } else if ("drugGoodsName_s".equals(facetField.name)) {
                            // One is taken off the facet count when an empty key is present, and
                            // at most once because of the break. Example: count 12 with keys "A",
                            // "" and "B" gives 11, and without an empty key it stays 12.
                            activity.trademarkCount = facetField.count;
                            for (Map.Entry<String, Long> entry : facetField.detail.entrySet()) {
                                if (!StringUtils.isEmpty(entry.getKey())) {
                                    continue;
                                }
                                activity.trademarkCount--;
                                break;
                            }
                        } else if ("manufacturer_s".equals(facetField.name)) {
                            // Same rule as trademarkCount, applied to manufacturers.
                            activity.manufacturerCount = facetField.count;
                            for (Map.Entry<String, Long> entry : facetField.detail.entrySet()) {
                                if (!StringUtils.isEmpty(entry.getKey())) {
                                    continue;
                                }
                                activity.manufacturerCount--;
                                break;
                            }
                        }
                    }
                }
                if (!ListUtils.isEmpty(entity.groupField)) {
                    for (DrugSearchFacetFieldEntity groupField : entity.groupField) {
                        if (!"manufacturer_s".equals(groupField.name)) {
                            continue;
                        }
                        // Only the first group named manufacturer_s is used, and other groups are
                        // skipped.
                        activity.publicCompanyCount = groupField.count;
                        break;
                    }
                }
            }
        }
    }
}
