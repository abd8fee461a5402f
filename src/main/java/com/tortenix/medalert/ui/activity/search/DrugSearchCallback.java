package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSearchEntity;
import com.tortenix.medalert.util.ToastUtils;

class DrugSearchCallback implements ObjectCallback {
	final ResultListTabListActivity activity;

	DrugSearchCallback(ResultListTabListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		// The pull indicator is stopped for every reply, a failed one included.
		this.activity.listView.onRefreshComplete();
		// A null result means the request failed. Loading is hidden and a network-error toast is
		// shown; the next pull asks for the failed page again.
		if(result==null){
			this.activity.pageIndex--;
			this.activity.hideLoading();
			ToastUtils.showLongToast(this.activity.context,
					this.activity.getString(R.string.common_neterror));
			return;
		}
		
		DrugSearchEntity resultEntity = (DrugSearchEntity) result;
		if (!"ok".equals(resultEntity.rsStatus)) {
			this.activity.pageIndex--;
			this.activity.hideLoading();
			ToastUtils.showLongToast(this.activity.context,
					resultEntity.errInfo.errMessage);
		} else {

			// Results are appended rather than replaced, so drugList grows across calls. An empty
			// page leaves it unchanged.
			if (resultEntity.solrDocumentList != null
					&& resultEntity.solrDocumentList.size() > 0){
				this.activity.drugList.addAll(resultEntity.solrDocumentList);
			}
			this.activity.drugAdapter
					.setItems(this.activity.drugList);
			this.activity.hideLoading();
			// The no-record view shows only when the adapter is empty after this update.
			this.activity.findViewById(R.id.rl_no_record).setVisibility(
					this.activity.drugAdapter.getCount() > 0 ? View.GONE
							: View.VISIBLE);
			
		}
	}
}
