/*
 * Switches SearchByYPMListActivity between its idle and searching layouts as the field changes;
 * the before and after callbacks only log.
 */
package com.tortenix.medalert.ui.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;

class YPMSearchTextWatcher implements TextWatcher {
	final SearchByYPMListActivity activity;
	YPMSearchTextWatcher(SearchByYPMListActivity activity){
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		Logger.log("SearchByYPMListActivity", "afterTextChanged");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Logger.log("SearchByYPMListActivity", "beforeTextChanged:"+ s +"-"+start+"-"+count+"-"+after);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.log("SearchByYPMListActivity", "onTextChanged:"+ s +"--"+start+"-"+before+"-"+count);
		
		// The clear icon shows only while the field has text.
		activity.findViewById(R.id.iv_search_del).setVisibility(
				StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
		
		// An empty field brings back the hot-word and history sections and reloads the history,
		// for example after the last character is deleted.
		if (StringUtils.isEmpty(s.toString())) {
			activity.findViewById(R.id.ll_hot_search).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.ll_search_record).setVisibility(View.VISIBLE);
			activity.loadHistory();
		} else {
			activity.findViewById(R.id.ll_hot_search).setVisibility(View.GONE);
			activity.findViewById(R.id.ll_search_record).setVisibility(View.GONE);
			activity.findViewById(R.id.rl_no_record).setVisibility(View.GONE);
			activity.searchByInput();
			
			// btn_clean_list is hidden after the search call, on every non-empty change.
			activity.findViewById(R.id.btn_clean_list).setVisibility(View.GONE);
		}
	}
}
