/*
 * A search result tab listing manufacturers: parseFacets keeps only the facet named manufacturer_s
 * and makes a TabItem for each non-blank manufacturer with its count. A click opens
 * ResultListTabListActivity with the keyword, search flag, a manufacturer_s: filter, and the
 * chosen name and count.
 */
package com.tortenix.medalert.ui.result;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.tortenix.medalert.entity.DrugSearchFacetFieldEntity;
import com.tortenix.medalert.ui.adapter3.TabItem;
import com.tortenix.medalert.ui.activity.search.ResultListTabListActivity;
import com.tortenix.medalert.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ManufacturerResultFragment extends ResultListBaseFragment
		implements AdapterView.OnItemClickListener {

	public ManufacturerResultFragment() {
	}

	/**
	 * Saves keyword and searchFlg where ResultListBaseFragment.readArguments looks for them.
	 */
	public static Fragment newInstance(String keyword, String searchFlag) {
		ManufacturerResultFragment fragment = new ManufacturerResultFragment();
		Bundle b = new Bundle();
		b.putString("keyword", keyword);
		b.putString("searchFlg", searchFlag);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	protected List<TabItem> parseFacets(List<DrugSearchFacetFieldEntity> facets) {
		List<TabItem> items = new ArrayList<TabItem>();
		for (DrugSearchFacetFieldEntity facet : facets) {
			if ("manufacturer_s".equals(facet.name)) {
				for (Map.Entry<String, Long> e : facet.detail.entrySet()) {
					TabItem item = new TabItem();
					item.name = e.getKey();
					item.count = e.getValue();
					// A blank key adds no row, so {A=5, ""=2} gives a single item.
					if (!StringUtils.isBlank(item.name)) {
						items.add(item);
					}
				}
				// Later facets are ignored once this one is read.
				break;
			}
		}
		return items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TabItem item = (TabItem) adapter.getItem((int) id);
		Intent intent = new Intent(getActivity(), ResultListTabListActivity.class);
		intent.putExtra("searchFlg", searchFlag);
		intent.putExtra("keyword", keyword);
		intent.putExtra("filterQueryFlg", "manufacturer_s:");
		intent.putExtra("itemname", item.name);
		// Long count narrowed to int for the extra.
		intent.putExtra("itemcount", item.count.intValue());

		startPageIntent(intent);
	}
}
