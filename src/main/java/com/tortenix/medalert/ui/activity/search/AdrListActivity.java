/*
 * Lists a drug's adverse-reaction records under three tabs (one year, three years, all) and opens
 * AdrDetailActivity for a tapped row. The record map and the three id lists come from intent
 * extras. The adapter holds the whole map once, and switching tabs only swaps the id list it
 * shows. Two event handlers change a record's feedback state by key and refresh the list. The bus
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.DrugADRDataEntity;
import com.tortenix.medalert.entity.DrugInfoEntity;
import com.tortenix.medalert.entity.DrugNormalAdverseReactionADRDataEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.adapter3.DrugAdrAdapter;
import com.tortenix.medalert.ui.event.CountHolder;
import com.tortenix.medalert.ui.event.TimestampHolder;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.ToastUtils;

public class AdrListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private TextView adrCount1YearView;
	private TextView adrCount3YearView;
	private TextView adrCountTotalView;
	private DrugADRDataEntity adrData;
	/**
	 * Index 0 is the one-year tab, 1 the three-year tab and 2 the all tab; selectTab and onClick
	 * rely on this order.
	 */
	private View[] tabViews;
	private PullToRefreshListView adrListView;
	private int sfdaId;
	private DrugInfoEntity drugInfo;

	private DrugAdrAdapter adapter;

	private void registerEventBus() {
		registerBus(this);
	}

	private void showData(int showIndex) {
		adapter.setEntities(adrData.adrInfo);
		// Each count is shown in parentheses, for example "(12)".
		adrCount1YearView.setText("(" + adrData.inOneYearADRCount + ")");
		adrCount3YearView.setText("(" + adrData.inThreeYearADRCount + ")");
		adrCountTotalView.setText("(" + adrData.allADRCount + ")");
		selectTab(showIndex);
	}

	/**
	 * Exactly one tab ends up selected. -1, meaning no showIndex extra, falls through to the all
	 * tab, while any other unknown index changes nothing.
	 */
	private void selectTab(int index) {
		switch (index) {
		case 0:
			tabViews[0].setSelected(true);
			tabViews[1].setSelected(false);
			tabViews[2].setSelected(false);
			adapter.setItemIds(adrData.inOneYearADRIds);
			break;
		case 1:
			tabViews[0].setSelected(false);
			tabViews[1].setSelected(true);
			tabViews[2].setSelected(false);
			adapter.setItemIds(adrData.inThreeYearADRIds);
			break;
		case -1:
		case 2:
			tabViews[0].setSelected(false);
			tabViews[1].setSelected(false);
			tabViews[2].setSelected(true);
			adapter.setItemIds(adrData.allADRIds);
			break;

		default:
			break;
		}
	}

	private void initViews() {
		setTitleBarWithShare("不良反应");

		tabViews = new View[3];
		tabViews[0] = findViewById(R.id.ll_tab_left);
		tabViews[1] = findViewById(R.id.ll_tab_mid);
		tabViews[2] = findViewById(R.id.ll_tab_right);
		adrCount1YearView = (TextView) findViewById(R.id.tv_adr_1_year);
		adrCount3YearView = (TextView) findViewById(R.id.tv_adr_3_year);
		adrCountTotalView = (TextView) findViewById(R.id.tv_adr_total);
		adrListView = (PullToRefreshListView) findViewById(R.id.list_view);
		// The adapter is created before bindListeners and loadIntentData, which both use it.
		adapter = new DrugAdrAdapter(context);
		adrListView.setAdapter(adapter);
	}

	private void bindListeners() {
		findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setOnClickListener(this);
		}
		adrListView.setOnItemClickListener(this);
	}

	private void loadIntentData() {
		adrData = (DrugADRDataEntity) getIntent().getSerializableExtra(
				"adrInfoEntity");
		sfdaId = getIntent().getIntExtra("drugSfdaId", -1);

		drugInfo = (DrugInfoEntity) getIntent().getSerializableExtra(
				"drugInfoEntity");

		// The sfda id is checked before showData, so a missing id finishes the screen without
		// drawing anything.
		int showIndex = getIntent().getIntExtra("showIndex", -1);
		if (sfdaId == -1) {
			ToastUtils.show(context, "检索错误，请重试");
			finish();
			return;
		}
		showData(showIndex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_left:
			this.finish();
			break;
		case R.id.ll_tab_left:
			selectTab(0);
			break;
		case R.id.ll_tab_mid:
			selectTab(1);
			break;
		case R.id.ll_tab_right:
			selectTab(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_adr_list);
		// Registration comes before loading so events posted after this point are received.
		registerEventBus();
		initViews();
		bindListeners();
		loadIntentData();
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy stops events from reaching a destroyed activity.
		unregisterBus(this);
		super.onDestroy();
	}

	public void onEventMainThread(TimestampHolder holder) {
		Logger.log("AdrListActivity", "onEventMainThread start");
		// The holder's timestamp, as a string, is the record key; an unknown key is ignored. A
		// match clears the feedback flag, and the map is set again before notifying the list.
		DrugNormalAdverseReactionADRDataEntity data = adrData.adrInfo
				.get(holder.timestamp.toString());
		if (data != null) {
			data.feedbackFlg = false;
			adapter.setEntities(adrData.adrInfo);
			adapter.notifyDataSetChanged();
		}
		Logger.log("AdrListActivity", "onEventMainThread end");
	}

	public void onEventMainThread(CountHolder adrFlag) {
		Logger.log("AdrListActivity", "onEventMainThread start");
		DrugNormalAdverseReactionADRDataEntity data = adrData.adrInfo
				.get(adrFlag.timestamp.toString());
		if (data != null) {
			data.feedbackFlg = true;
			data.feedbackType = adrFlag.count;
			adapter.setEntities(adrData.adrInfo);
			adapter.notifyDataSetChanged();
		}
		Logger.log("AdrListActivity", "onEventMainThread end");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, cast to int, is the adapter index, and the item there is the record's Long
		// id.
		Long adrId = (Long) adapter.getItem((int) id);

		Intent intent = new Intent(this, AdrDetailActivity.class);
		// These four extras are the exact keys AdrDetailActivity reads; drugAdrId must match a key
		// in adrInfo, or the detail screen finishes.
		intent.putExtra("drugSfdaId", sfdaId);
		intent.putExtra("adrInfoEntity", adrData);
		intent.putExtra("drugAdrId", adrId);
		intent.putExtra("drugInfoEntity", drugInfo);
		startIntent(intent);
	}

}
