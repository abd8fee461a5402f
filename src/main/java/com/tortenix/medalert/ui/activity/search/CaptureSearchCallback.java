package com.tortenix.medalert.ui.activity.search;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSearchEntity;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.ToastUtils;

/**
 * Routes barcode search results.
 */
class CaptureSearchCallback implements ObjectCallback {
  final CaptureActivity activity;
  private final String barCode;

  CaptureSearchCallback(CaptureActivity activity, String barCode) {
    this.activity = activity;
    this.barCode = barCode;
  }

  @Override
  public void onResult(Object result) {
    // A null result is a network error: it is toasted and, as for a failed status, the barcode
    // popup offers a rescan or the local lookup, so the scan does not stop.
    if(result != null) {
      DrugSearchEntity entity = (DrugSearchEntity) result;
      if("ok".equals(entity.rsStatus) && !ListUtils.isEmpty(entity.solrDocumentList)) {
        // Several documents let the user choose. A single one opens directly.
        if(entity.solrDocumentList.size() > 1) {
          this.activity.showResultPopup(this.barCode, entity.solrDocumentList);
        } else {
          this.activity.openSolrDetail(entity.solrDocumentList.get(0));
        }
      } else {
        // A failed status or an empty list both fall back to the barcode popup.
        this.activity.showBarcodePopup(this.barCode);
      }
    } else {
      ToastUtils.showLongToast(this.activity.context, this.activity.getString(R.string.common_neterror));
      this.activity.showBarcodePopup(this.barCode);
    }

  }
}
