/*
 * Handles a tap in the approval results popup. It closes the popup first. It then looks up the
 * search document in the approval adapter by the row id cast to int, and opens that document's
 * detail.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;

class CaptureResultItemClickListener implements AdapterView.OnItemClickListener {
  final CaptureActivity activity;

  CaptureResultItemClickListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.activity.approvalPopup.dismiss();
    DrugSearchSolrDocumentEntity item = (DrugSearchSolrDocumentEntity)this.activity.approvalAdapter.getItem((int) id);
    this.activity.openSolrDetail(item);
  }
}
