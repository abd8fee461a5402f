/*
 * Handles a tap in either of the approval-number activity's two result lists. It first closes the
 * results popup. It then takes the drug from the adapter that backs the tapped list. It saves that
 * drug when a barcode is present and opens its detail screen.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;
import com.tortenix.medalert.util.StringUtils;

class ApprovalNumberItemClickListener implements AdapterView.OnItemClickListener {
  final ApprovalNumberActivity activity;

  ApprovalNumberItemClickListener(ApprovalNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The popup is closed before the list check, so a tap from any other list still closes it and
    // then returns early.
    this.activity.resultPopup.dismiss();
    DrugSFDAInfoMobileEntity item;
    if(R.id.ll_list == parent.getId()) {
      // The row id, cast to int, is used as the adapter index rather than the position.
      item = (DrugSFDAInfoMobileEntity)this.activity.primaryResultAdapter.getItem((int) id);
    } else {
      if(R.id.lv_from_approval_number != parent.getId()) {
        return;
      }

      item = (DrugSFDAInfoMobileEntity)this.activity.secondaryResultAdapter.getItem((int) id);
    }

    // A drug is saved only when there is a scanned barcode to pair it with; without one, the
    // detail is opened alone.
    if(!StringUtils.isBlank(this.activity.barCode)) {
      this.activity.saveSelectedDrug(item);
    }

    this.activity.openResultDetail(item);
  }
}
