/*
 * Handles the drug search response for a ResultListBaseFragment: a null result shows a network
 * error toast, status ok fills the adapter from parseFacets and toggles the no-record view, and
 * any other status shows the server's error message.
 */
package com.tortenix.medalert.ui.result;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSearchEntity;
import com.tortenix.medalert.ui.adapter3.TabItem;
import com.tortenix.medalert.util.ToastUtils;

import java.util.List;

class SearchResultCallback implements ObjectCallback {

	final ResultListBaseFragment mFragment;

	SearchResultCallback(ResultListBaseFragment fragment) {
		mFragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		// The result is expected to be a DrugSearchEntity; anything else fails this cast.
		DrugSearchEntity res = (DrugSearchEntity) result;
		if (null == res) {
			ToastUtils
					.showLongToast(mFragment.getActivity(),
							mFragment
									.getString(R.string.common_neterror));
			return;
		}
		if ("ok".equals(res.rsStatus)) {
			List<TabItem> items = mFragment.parseFacets(res.facetField);
			mFragment.adapter.setItems(items);
			mFragment.adapter.notifyDataSetChanged();

			// An empty facet list leaves the adapter empty, so rl_no_record is shown.
			if (mFragment.adapter.getCount() > 0) {
				mFragment.findViewById(R.id.rl_no_record).setVisibility(View.GONE);
			} else {
				mFragment.findViewById(R.id.rl_no_record).setVisibility(View.VISIBLE);
			}

		} else {

			ToastUtils.showLongToast(mFragment.getActivity(),
					res.errInfo.errMessage);

		}
	}

}
