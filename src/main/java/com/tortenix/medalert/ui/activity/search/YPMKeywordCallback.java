/*
 * Fills the suggestion list of SearchByYPMListActivity from a keyword reply. Only a non-null reply
 * with status "ok" changes anything: the adapter takes its documents, and list_view is shown only
 * when the adapter has at least one item. Any other reply leaves the list as it was, with no
 * toast.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.KeywordListEntity;

class YPMKeywordCallback implements ObjectCallback {
	final SearchByYPMListActivity activity;
	YPMKeywordCallback(SearchByYPMListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {
		if(result != null){
			KeywordListEntity keywordListEntity = (KeywordListEntity) result;
			if ("ok".equals(keywordListEntity.rsStatus)) {
				this.activity.adapter.setItems(keywordListEntity.solrDocumentList);
				this.activity.findViewById(R.id.list_view).setVisibility(
						this.activity.adapter.getCount() > 0 ? View.VISIBLE
								: View.GONE);
			}
		}
	}
}
