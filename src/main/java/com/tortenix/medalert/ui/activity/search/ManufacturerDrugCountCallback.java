/*
 * Fills the manufacturer's drug list from a search reply and computes the total drug count for the
 * paging footer. The loading indicator is hidden before anything else, so every reply clears it,
 * including a null one, which has no other effect. On a non-ok status the server's error message
 * is toasted and the list is left as it was. On success, the adapter items are replaced and the
 * total is shown.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSearchEntity;
import com.tortenix.medalert.entity.DrugSearchFacetFieldEntity;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.Iterator;
import java.util.Map;

class ManufacturerDrugCountCallback implements ObjectCallback {
  final ManufacturerDrugListActivity activity;

  ManufacturerDrugCountCallback(ManufacturerDrugListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Object result) {
    this.activity.hideLoading();
    if(result != null) {
      DrugSearchEntity entity = (DrugSearchEntity)result;
      if(!"ok".equals(entity.rsStatus)) {
        ToastUtils.showLongToast(this.activity.context, entity.errInfo.errMessage);
        return;
      }

      this.activity.resultAdapter.setItems(entity.solrDocumentList);
      // Total count is the sum of the non-blank common-name facet buckets
      int total = 0;
      if(!ListUtils.isEmpty(entity.facetField)) {
        Iterator<DrugSearchFacetFieldEntity> facetIterator = entity.facetField.iterator();

        while(facetIterator.hasNext()) {
          DrugSearchFacetFieldEntity facet = facetIterator.next();
          if("drugCommonName_s".equals(facet.name)) {
            Iterator<Map.Entry<String, Long>> entryIterator = facet.detail.entrySet().iterator();

            while(entryIterator.hasNext()) {
              Map.Entry<String, Long> entry = entryIterator.next();
              if(!StringUtils.isBlank(entry.getKey())) {
                total = (int)(entry.getValue().longValue() + total);
              }
            }
            // Only the first facet named drugCommonName_s is summed; later facets are not
            // examined.
            break;
          }
        }
      }

      this.activity.favoriteCountView.setText(String.valueOf(total));
      // The record section is shown only when the adapter holds at least one item.
      this.activity.findViewById(R.id.ll_record_content).setVisibility(this.activity.resultAdapter.getCount() > 0?View.VISIBLE:View.GONE);
      // The footer compares loaded items with the total. With 5 of 7 loaded, "load more" shows;
      // with 7 of 7, "load complete" shows instead. The two footers are always opposite.
      this.activity.findViewById(R.id.ll_load_more).setVisibility(this.activity.resultAdapter.getCount() == total?View.GONE:View.VISIBLE);
      this.activity.findViewById(R.id.ll_load_complete).setVisibility(this.activity.resultAdapter.getCount() == total?View.VISIBLE:View.GONE);
    }

  }
}
