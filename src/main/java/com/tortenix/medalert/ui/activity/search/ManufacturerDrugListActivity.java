/*
 * Shows the drugs made by one manufacturer, where the manufacturer is given by the "keyword"
 * intent extra. onCreate runs its setup in a fixed order: services, views, listeners, then data.
 * loadData then fires two ApiService requests, one for manufacturer details and one for the drug
 * list, each with a callback object built on this activity. A static counter keeps the progress
 * bar visible while any request is outstanding. The load-more row re-requests the list with a
 * larger row count, and tapping a row opens ResultDetailActivity with that drug's fields.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ApiService;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.adapter3.DrugSearchResultAdapter;
import com.tortenix.medalert.ui.mine.MyListView;
import com.tortenix.medalert.util.Logger;

public class ManufacturerDrugListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	/**
	 * Static, so every instance of this activity shares one count. Each showLoading must be
	 * matched by one hideLoading, or the bar stays visible.
	 */
	private static int loadingCount = 0;
	
	private ApiService drugSearchService;
	
	private String keyword;
	
	DrugSearchResultAdapter resultAdapter;
	
	private MyListView listView;
	
	TextView shortNameView, stockNoView, fullNameView, englishNameView, 
	regionView, registeredCapitalView, createDateView, publicDateView, memoView, favoriteCountView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ac_manufacturer_drug_list);
		initServices();
		initViews();
		bindListeners();
		// loadData must run last, because loadMoreDrugs reads resultAdapter, which initViews
		// creates.
		loadData();
	}
	
	private void initServices(){
		drugSearchService = new ApiService();
		
		new ReportPageController().reportPageAccess("company_drug_list", null);
	}

	private void initViews(){
		
		// loadData replaces this title with the keyword.
		setTitleBar("同一厂家生产的药品一览");
		
		// 查询统计信息区
		findViewById(R.id.ll_record_content).setVisibility(View.GONE);
		favoriteCountView = (TextView)findViewById(R.id.tv_favorite_count);
		
		// 药品列表区
		listView = (MyListView)findViewById(R.id.list_view);
		resultAdapter = new DrugSearchResultAdapter(context);

		listView.setAdapter(resultAdapter);

		// 生产企业信息区
		findViewById(R.id.ll_manufacturer_info).setVisibility(View.GONE);
		shortNameView = (TextView)findViewById(R.id.tv_manufacture_short_name);
		stockNoView = (TextView)findViewById(R.id.tv_stock_no);
		fullNameView = (TextView)findViewById(R.id.tv_manufacture_full_name);
		englishNameView = (TextView)findViewById(R.id.tv_manufacture_english_name);
		regionView = (TextView)findViewById(R.id.tv_region);
		registeredCapitalView = (TextView)findViewById(R.id.tv_registered_capital);
		createDateView = (TextView)findViewById(R.id.tv_create_date);
		publicDateView = (TextView)findViewById(R.id.tv_public_date);
		memoView = (TextView)findViewById(R.id.tv_memo);
		
		findViewById(R.id.ll_load_more).setVisibility(View.GONE);
        findViewById(R.id.ll_load_complete).setVisibility(View.GONE);
	}
	
	private void bindListeners(){
		// Passing this as a click listener relies on BaseActivity supplying that type, and clicks
		// land in the onClick override below.
		findViewById(R.id.ll_load_more).setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}
	
	private void loadData(){
		keyword = getIntent().getStringExtra("keyword");
		// If the extra is missing, keyword is null and is passed unchanged to the title and to
		// both requests.
		setTitleBar(keyword);
		
		loadManufacturerInfo();
		// The two requests start back to back, so loadingCount rises by two here and the bar hides
		// only after two hideLoading calls.
		loadMoreDrugs();
	}
	
	/**
	 * 根据关键字发起查询
	 */
	private void loadManufacturerInfo(){
		Logger.log("ManufacturerDrugListActivity", "reqLemonDtDrugSearch start");
		showLoading();
		drugSearchService.requestManufacturerInfo(keyword, new ManufacturerInfoCallback(this));
		Logger.log("ManufacturerDrugListActivity", "reqLemonDtDrugSearch end");
	}
	
	
    private void loadMoreDrugs() {
		Logger.log("ManufacturerDrugListActivity", "reqLemonDtDrugSearch start");
		
		// 已加载药品的数量
		int count = resultAdapter.getCount();
		
		// 新的rows值: 在加载更多按钮时,默认加10条
		count += 10;
		
		showLoading();
		// The rows argument is the number of items already in the adapter plus 10. For example, 20
		// loaded rows send "30", and an empty adapter sends "10".
		drugSearchService.requestDrugSearch("3", keyword, null, String.valueOf(count), new ManufacturerDrugCountCallback(this));
		Logger.log("ManufacturerDrugListActivity", "reqLemonDtDrugSearch end");
	}
	
	private synchronized void showLoading() {
		loadingCount += 1;
		refreshLoadingIndicator();
	}
	
	/**
	 * Package-private and final, so other classes in this package can call it. There is no lower
	 * bound, so an extra call pushes the count below zero, and the bar then stays hidden until
	 * enough showLoading calls lift it above zero.
	 */
	final synchronized void hideLoading() {
		loadingCount -= 1;
		refreshLoadingIndicator();
	}
	
	private void refreshLoadingIndicator() {
		if (loadingCount > 0) {
			findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.pb_loading).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// super runs first, so BaseActivity's own click handling still applies before the
		// load-more case.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.ll_load_more:
			loadMoreDrugs();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter is indexed with the row id cast to int rather than with position, and the
		// returned entity supplies every extra below.
		DrugSearchSolrDocumentEntity entity = (DrugSearchSolrDocumentEntity)resultAdapter.getItem((int)id);
		
		Intent intent = new Intent(this, ResultDetailActivity.class);
		
		intent.putExtra("drugSfdaId", entity.id);
		intent.putExtra("approvalNumber", entity.approvalNumber);
		intent.putExtra("tradeName", entity.tradeName);
		intent.putExtra("productNameCn", entity.productNameCn);
		intent.putExtra("manufacturer", entity.manufacturer);
		intent.putExtra("drugIndication", entity.drugIndication);
		intent.putExtra("dosageForm", entity.dosageForm);
		intent.putExtra("specifications", entity.specifications);
		
		startIntent(intent);
		
	}
	
}
