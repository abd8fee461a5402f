/*
 * Turns the approval-number query reply into one of three outcomes. A network error gives a toast.
 * A failed status gives an error dialog. A successful reply either opens a chooser popup or opens
 * a single drug directly. The reply's data map is read under the keys "self" and "origin". The
 * single-drug path mirrors the item click listener: save when a barcode exists, then open the
 * detail. The reset steps are repeated before each early return, because those returns skip the
 * shared reset at the end.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSFDAInfo2ListEntity;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.List;

/**
 * Handles the approval-number lookup reply. Every path re-enables the query button and hides the
 * loading indicator, so the user can query again.
 */
class ApprovalNumberQueryCallback implements ObjectCallback {
  final ApprovalNumberActivity activity;
  private final String approvalNumber;

  ApprovalNumberQueryCallback(ApprovalNumberActivity activity, String approvalNumber) {
    this.activity = activity;
    this.approvalNumber = approvalNumber;
  }

  @Override
  public void onResult(Object result) {
    if(result == null) {
      ToastUtils.showLongToast(this.activity.activityContext, this.activity.getString(R.string.common_neterror));
    } else {
      DrugSFDAInfo2ListEntity entity = (DrugSFDAInfo2ListEntity)result;
      if(!"ok".equals(entity.rsStatus)) {
        // A non-ok status is treated as an unknown approval number; the query string is kept so
        // the user can correct it.
        this.activity.showErrorDialog("此国药准字号不存在，请核对后重新查询");
        this.activity.clearButton.setEnabled(true);
        this.activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        return;
      }

      List<DrugSFDAInfoMobileEntity> selfList = entity.data.get("self");
      List<DrugSFDAInfoMobileEntity> originList = entity.data.get("origin");
      // Several candidates: let the user pick one
      if(selfList.size() > 1 || !ListUtils.isEmpty(originList)) {
        // Both lists go to the popup, where the item click listener later resolves the user's
        // choice from its two adapters.
        this.activity.showMatchPopup(this.approvalNumber, selfList, originList);
        this.activity.clearButton.setEnabled(true);
        this.activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        return;
      }

      // Reached only when "self" has at most one entry and "origin" is empty, so the first entry
      // is the lone match.
      DrugSFDAInfoMobileEntity drug = selfList.get(0);
      // The match is saved only when the activity holds a non-blank barcode.
      if(!StringUtils.isBlank(this.activity.barCode)) {
        this.activity.saveSelectedDrug(drug);
      }

      this.activity.openResultDetail(drug);
    }

    // This reset runs after the network-error toast and after the single-match path, which have no
    // early return.
    this.activity.clearButton.setEnabled(true);
    this.activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
  }
}
