/*
 * Base for search result tabs that list facet values. onActivityCreated creates the ApiService,
 * builds the list with a TabAdapter, registers the fragment as click listener, then reads keyword
 * and searchFlg and starts a search; SearchResultCallback later calls parseFacets and fills the
 * adapter. Subclasses choose which facet becomes rows. initService must run before readArguments,
 * since the search needs searchService, and initViews before the response arrives, since the
 * callback uses adapter.
 */
package com.tortenix.medalert.ui.result;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ApiService;
import com.tortenix.medalert.entity.DrugSearchFacetFieldEntity;
import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.ui.activity.search.ResultDetailActivity;
import com.tortenix.medalert.ui.adapter3.TabAdapter;
import com.tortenix.medalert.ui.adapter3.TabItem;
import com.tortenix.medalert.ui.common.BaseFragment;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.Logger;

import java.util.List;

abstract public class ResultListBaseFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	protected PullToRefreshListView listView;
	/**
	 * Protected and in this package so SearchResultCallback can fill it.
	 */
	protected TabAdapter adapter;

	protected String keyword;
	protected String searchFlag;

	private ApiService searchService;

	private void initService() {
		searchService = new ApiService();
	}

	/**
	 * maxResults is sent as text, so 100 becomes "100".
	 */
	private void search(String searchType, String keyword, String filter,
			int maxResults) {
		Logger.log("BaseResultListTabFragment", "reqLemonDtDrugSearch start");
		searchService.searchDrugs(searchType, keyword, filter,
				String.valueOf(maxResults), new SearchResultCallback(this));
		Logger.log("BaseResultListTabFragment", "reqLemonDtDrugSearch end");
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		adapter = new TabAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(this);
	}

	private void readArguments() {
		Bundle args = getArguments();
		keyword = args.getString("keyword");
		searchFlag = args.getString("searchFlg");

		// The first search has no filter and asks for at most 100 results.
		search(searchFlag, keyword, null, 100);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initService();
		initViews();
		bindListeners();
		readArguments();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_result_list, null);
	}

	/**
	 * Gets the response's facet list and returns the rows for this tab; the result goes straight
	 * into the adapter.
	 */
	abstract protected List<TabItem> parseFacets(
			List<DrugSearchFacetFieldEntity> facet);

	/**
	 * Reads the item as a DrugSearchSolrDocumentEntity and forwards its fields to
	 * ResultDetailActivity; the facet tabs in this package override this with TabItem handling.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DrugSearchSolrDocumentEntity entity = (DrugSearchSolrDocumentEntity) adapter
				.getItem((int) id);
		Intent intent = new Intent(getActivity(), ResultDetailActivity.class);
		intent.putExtra("drugSfdaId", entity.id);
		intent.putExtra("approvalNumber", entity.approvalNumber);
		intent.putExtra("tradeName", entity.tradeName);
		intent.putExtra("productNameCn", entity.productNameCn);
		intent.putExtra("manufacturer", entity.manufacturer);
		intent.putExtra("drugIndication", entity.drugIndication);
		intent.putExtra("dosageForm", entity.dosageForm);
		intent.putExtra("specifications", entity.specifications);

		startPageIntent(intent);
	}

}
