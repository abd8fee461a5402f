/*
 * Runs a search for a tapped keyword. The row's string from home.buzzAdapter is saved to
 * SearchHistoryPrefs, then sent as keyword, with searchFlg "1", to ResultListActivity.
 */
package com.tortenix.medalert.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortenix.medalert.prefs.SearchHistoryPrefs;
import com.tortenix.medalert.ui.activity.search.ResultListActivity;

class SearchHistoryClickListener implements AdapterView.OnItemClickListener {

	final HomeFragment home;

	SearchHistoryClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looked up by position, whereas CategoryItemClickListener uses the row id.
		String search = (String)home.buzzAdapter.getItem(position);
         // 保存关键字
     	 SearchHistoryPrefs.getInstance().addSearchKeyword(search, 2);
     	 // 跳转到查询结果页面
         Intent intent = new Intent(home.getActivity(), ResultListActivity.class);
         intent.putExtra("searchFlg", "1");
         intent.putExtra("keyword", search);
         home.startPageIntent(intent);
	}

}
