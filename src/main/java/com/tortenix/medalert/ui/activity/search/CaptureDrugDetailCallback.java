/*
 * Handles the drug-detail reply for a drug id that was looked up from a barcode. It picks one drug
 * from the reply. With one result it takes that result; with several it takes the one whose id
 * matches. It hands the drug and the barcode to drugConfirm, which shows the confirmation step.
 * When no drug is found, it toasts and closes the capture screen.
 */
package com.tortenix.medalert.ui.activity.search;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSFDAInfoListEntity;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.Iterator;

class CaptureDrugDetailCallback implements ObjectCallback {
  final CaptureActivity activity;
  private final int drugId;
  private final String barCode;

  CaptureDrugDetailCallback(CaptureActivity activity, int drugId, String barCode) {
    this.activity = activity;
    this.drugId = drugId;
    this.barCode = barCode;
  }

  @Override
  public void onResult(Object result) {
    DrugSFDAInfoListEntity entity;
    Iterator<DrugSFDAInfoMobileEntity> iterator;
    // A network error only toasts; unlike the not-found paths, the capture screen stays open.
    if(result == null) {
      ToastUtils.showLongToast(this.activity.context, this.activity.getString(R.string.common_neterror));
    } else {
      entity = (DrugSFDAInfoListEntity) result;
      if("ok".equals(entity.rsStatus) && !ListUtils.isEmpty(entity.data)) {
        DrugSFDAInfoMobileEntity drug;
        if(entity.data.size() > 1) {
          // Several results: pick the one matching the requested id
          drug = null;
          iterator = entity.data.iterator();

          while(iterator.hasNext()) {
            DrugSFDAInfoMobileEntity candidate = iterator.next();
            // Ids are compared as strings, so drugId 42 matches a candidate id of "42"; the first
            // match wins.
            if(StringUtils.isSame(candidate.id, String.valueOf(this.drugId))) {
              drug = candidate;
              break;
            }
          }
        } else {
          // A lone result is accepted without checking its id against drugId.
          drug = entity.data.get(0);
        }

        // drug is null here only when several results came back and none had a matching id.
        if(drug == null) {
          ToastUtils.showLongToast(this.activity.context, "未查询到相关的药品信息");
          this.activity.finish();
        } else {
          this.activity.drugConfirm(drug, this.barCode);
        }
      } else {
        // A non-ok status and an empty or missing list end the same way as an unmatched id.
        ToastUtils.showLongToast(this.activity.context, "未查询到相关的药品信息");
        this.activity.finish();
      }
    }

  }
}
