/*
 * Fills the manufacturer information section from a reply. The loading indicator is hidden first,
 * so it clears for every reply, including a null one, which shows nothing. On a non-ok status the
 * server's error message is toasted and the fields are left untouched. When data is missing on an
 * ok reply, the section keeps its previous visibility.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.ManufacturerInfoEntity;
import com.tortenix.medalert.util.DateUtils;
import com.tortenix.medalert.util.ToastUtils;

class ManufacturerInfoCallback implements ObjectCallback {
  final ManufacturerDrugListActivity activity;

  ManufacturerInfoCallback(ManufacturerDrugListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Object result) {
    this.activity.hideLoading();
    if(result != null) {
      ManufacturerInfoEntity entity = (ManufacturerInfoEntity)result;
      if(!"ok".equals(entity.rsStatus)) {
        ToastUtils.showLongToast(this.activity.context, entity.errInfo.errMessage);
        return;
      }

      if(entity.data != null) {
        this.activity.shortNameView.setText(entity.data.stockName);
        this.activity.stockNoView.setText(entity.data.stockNo);
        this.activity.fullNameView.setText(entity.data.name);
        this.activity.englishNameView.setText(entity.data.companyNameEn);
        this.activity.regionView.setText(entity.data.region);
        this.activity.registeredCapitalView.setText(entity.data.registerCapital);
        // The creation and public dates share one format, DateUtils.DATE_FORMAT, so both display
        // the same way.
        this.activity.createDateView.setText(DateUtils.formatDate(entity.data.createDate, DateUtils.DATE_FORMAT));
        this.activity.publicDateView.setText(DateUtils.formatDate(entity.data.publicDate, DateUtils.DATE_FORMAT));
        this.activity.memoView.setText(entity.data.memo);
        // The section is revealed only after every field is filled.
        this.activity.findViewById(R.id.ll_manufacturer_info).setVisibility(View.VISIBLE);
      }
    }

  }
}
