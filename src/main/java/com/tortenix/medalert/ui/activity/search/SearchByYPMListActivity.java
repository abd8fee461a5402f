/*
 * Drug-name search screen with a text box that asks a keyword service for suggestions, a
 * search-history list with a clear button and four hot-word shortcuts, all leading to
 * ResultListActivity. onCreate creates the KeywordController and registers on the event bus before
 * it finds views and binds listeners. initData runs last because it fills views and starts
 * requests. Only searchType 2 shows the history from SearchHistoryPrefs, but every type requests
 * hot words, and YPMBuzzWordCallback and YPMKeywordCallback are handed this activity for the
 * results. Every search, whether typed, picked from history or taken from a hot word, passes
 * through searchKeyword, which records the keyword and starts the result list.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.KeywordController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.prefs.SearchHistoryPrefs;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.adapter3.SearchListAdapter;
import com.tortenix.medalert.ui.event.ShowEvent;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.RandomUtils;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchByYPMListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	private TextView searchTypeText = null;

	private EditText searchEdit = null;

	private PullToRefreshListView resultList = null;

	/**
	 * Package-visible so classes in this package that are given this activity can reach it.
	 */
	SearchListAdapter adapter;

	private Button cleanButton = null;

	private int searchType = 0;

	/**
	 * loadHotWords resets this to an empty list before each request; showHotWords draws from it.
	 */
	List<String> hotWords;

	private TextView hotWordA;

	private TextView hotWordB;

	private TextView hotWordC;

	private TextView hotWordD;

	/**
	 * Created in the field initializer, before onCreate, with this activity as its target; it is
	 * attached to the edit box in bindListeners.
	 */
	private TextWatcher textWatcher = new YPMSearchTextWatcher(this);

	private KeywordController drugService;

	private void initDrugService() {
		drugService = new KeywordController();
		registerBus(this);
	}

	private void findViews() {

		searchEdit = (EditText) findViewById(R.id.edit_text);
		resultList = (PullToRefreshListView) findViewById(R.id.list_view);
		// The adapter is created and attached here, which must happen before loadHistory or
		// clearHistory call setItems on it.
		adapter = new SearchListAdapter(context);
		resultList.setAdapter(adapter);
		cleanButton = (Button) findViewById(R.id.btn_clean_list);
		findViewById(R.id.iv_search_del).setVisibility(View.GONE);
		searchTypeText = (TextView) findViewById(R.id.tv_search_type);
		hotWordA = (TextView) findViewById(R.id.tv_hot_word_a);
		hotWordB = (TextView) findViewById(R.id.tv_hot_word_b);
		hotWordC = (TextView) findViewById(R.id.tv_hot_word_c);
		hotWordD = (TextView) findViewById(R.id.tv_hot_word_d);
	}

	private void bindListeners() {
		findViewById(R.id.edit_text).setOnClickListener(this);
		findViewById(R.id.iv_search_del).setOnClickListener(this);
		findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
		findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
		resultList.setOnItemClickListener(this);
		searchEdit.addTextChangedListener(textWatcher);
		cleanButton.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(this);
		hotWordA.setOnClickListener(this);
		hotWordB.setOnClickListener(this);
		hotWordC.setOnClickListener(this);
		hotWordD.setOnClickListener(this);
	}

	private void searchKeyword(String keyword) {
		Logger.log("SearchByYPMListActivity", "keyword:" + keyword);
		SearchHistoryPrefs.getInstance().addSearchKeyword(keyword, searchType);
		Intent intent = new Intent(this, ResultListActivity.class);
		// searchType 2 sends searchFlg "1" and any other type sends "4", the same mapping the
		// indication screen uses.
		if (searchType == 2) {
			intent.putExtra("searchFlg", "1");
		} else {
			intent.putExtra("searchFlg", "4");
		}
		intent.putExtra("keyword", keyword);
		startIntent(intent);
	}

	public void initData() {
		ReportPageController reportController = new ReportPageController();
		searchType = getIntent().getIntExtra("searchType", 0);
		// Other types skip the label, the page report and the history, but still load hot words
		// below.
		if (searchType == 2) {
			searchTypeText.setText("药品名");
			reportController.reportPageAccess("drug_search_name", null);
			loadHistory();
		}
		loadHotWords();
	}

	@Override public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = searchEdit.getText().toString();
			if (!StringUtils.isBlank(keyword) && keyword.trim().length() > 1) {
				searchKeyword(keyword);
				return true;
			}
			ToastUtils.showLongToast(context, "请输入2个字符以上的关键字进行检索");
		}
		return false;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The row is looked up with the id argument, not position. Each row is a map whose
		// "keyWord" entry, put there by loadHistory, is searched again without the length check.
		// String.valueOf turns a missing entry into the text "null".
		@SuppressWarnings("unchecked") HashMap<String, Object> row =
				(HashMap<String, Object>) adapter.getItem((int) id);
		String keyword = String.valueOf(row.get("keyWord"));
		searchKeyword(keyword);
	}

	private void clearHistory() {
		// The prefs are cleared first, and the adapter then gets an empty list, so the three calls
		// below hide the list and clear button and show the no-record panel.
		SearchHistoryPrefs.getInstance().clearSearchKeywords(searchType);
		List<HashMap<String, Object>> datas =
				new ArrayList<HashMap<String, Object>>();
		adapter.setItems(datas);
		findViewById(R.id.list_view).setVisibility(
				adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_clean_list).setVisibility(
				adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.rl_no_record).setVisibility(
				adapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Each stored keyword is wrapped as a one-entry map under "keyWord", the key onItemClick reads
	 * back. With no keywords the list and clear button hide and the no-record panel shows; with
	 * one or more it is the reverse.
	 */
	final void loadHistory() {
		List<HashMap<String, Object>> data =
				new ArrayList<HashMap<String, Object>>();
		Map<String, Object> map;
		List<String> keywords =
				SearchHistoryPrefs.getInstance().getSearchHistory(searchType);
		if (!ListUtils.isEmpty(keywords)) {
			for (String keyword : keywords) {
				map = new HashMap<String, Object>();
				map.put("keyWord", keyword);
				// map is declared as Map but always built as a HashMap, so this cast holds.
				data.add((HashMap<String, Object>) map);
			}
		}
		adapter.setItems(data);
		findViewById(R.id.list_view).setVisibility(
				adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_clean_list).setVisibility(
				adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.rl_no_record).setVisibility(
				adapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Package-visible, unlike searchKeyword. It sends the current text for suggestions for every
	 * searchType except 1, with no length check, so even empty text is sent.
	 */
	final void searchByInput() {
		Logger.log("SearchByYPMListActivity", "reqDtKeywordSearchKey start");
		if (this.searchType != 1) {
			String keyword = searchEdit.getText().toString();
			drugService.reqDtKeywordSearchKey(keyword,
					new YPMKeywordCallback(this));
			Logger.log("SearchByYPMListActivity", "reqDtKeywordSearchKey end");
		}
	}

	private void loadHotWords() {
		Logger.log("SearchByYPMListActivity", "reqDtHotwordList start");
		hotWords = new ArrayList<String>();
		drugService.reqDtHotwordList(new YPMBuzzWordCallback(this));
		Logger.log("SearchByYPMListActivity", "reqDtHotwordList end");
	}
	
	final void showHotWords() {
		List<String> displayList = new ArrayList<>(4);
		// Needs more than four words. With four or fewer the views keep their current text. E.g.
		// with 10 words, four indexes from RandomUtils over 0 to 10, say 7, 2, 9 and 0, fill A to
		// D in that order. The loop and the get(3) below expect exactly four indexes back.
		if (!ListUtils.isEmpty(hotWords) && hotWords.size() > 4) {
			int[] rndsList = RandomUtils.randomDistinctInts(0, hotWords.size(), 4);
			for (int rnd : rndsList) 
				displayList.add(hotWords.get(rnd));
			hotWordA.setText(displayList.get(0));
			hotWordB.setText(displayList.get(1));
			hotWordC.setText(displayList.get(2));
			hotWordD.setText(displayList.get(3));
		}
	}
	
	@Override public void onClick(View v) {
		switch (v.getId()) {
		// Typed text needs a trimmed length above 1 before it is searched; otherwise a toast asks
		// for more.
		case R.id.rl_title_bar_right:
			String keyword = searchEdit.getText().toString();
			if (!StringUtils.isBlank(keyword)
					&& keyword.trim().length() > 1) {
				searchKeyword(keyword);
			} else {
				ToastUtils.showLongToast(context, "请输入2个字符以上的关键字进行检索");
			}
			break;
		case R.id.rl_title_bar_left:
			finish();
			break;
		case R.id.iv_search_del:
			searchEdit.setText("");
			break;
		case R.id.btn_clean_list:
			// Clears the stored history for the current searchType, not just the list on screen.
			clearHistory();
			break;
		// Each hot-word view searches its current text under the same length rule, so a blank or
		// one-character label shows the toast instead.
		case R.id.tv_hot_word_a:
			keyword = hotWordA.getText().toString();
			if (!StringUtils.isBlank(keyword)
					&& keyword.trim().length() > 1) {
				searchKeyword(keyword);
			} else {
				ToastUtils.showLongToast(context, "请输入2个字符以上的关键字进行检索");
			}
			break;
		case R.id.tv_hot_word_b:
			keyword = hotWordB.getText().toString();
			if (!StringUtils.isBlank(keyword)
					&& keyword.trim().length() > 1) {
				searchKeyword(keyword);
			} else {
				ToastUtils.showLongToast(context, "请输入2个字符以上的关键字进行检索");
			}
			break;
		case R.id.tv_hot_word_c:
			keyword = hotWordC.getText().toString();
			if (!StringUtils.isBlank(keyword)
					&& keyword.trim().length() > 1) {
				searchKeyword(keyword);
			} else {
				ToastUtils.showLongToast(context, "请输入2个字符以上的关键字进行检索");
			}
			break;
		case R.id.tv_hot_word_d:
			keyword = hotWordD.getText().toString();
			if (!StringUtils.isBlank(keyword)
					&& keyword.trim().length() > 1) {
				searchKeyword(keyword);
			} else {
				ToastUtils.showLongToast(context, "请输入2个字符以上的关键字进行检索");
			}
			break;
		default:
			break;
		}
	}

	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_search_by_ypm);
		// Must come before initData, whose loadHotWords calls drugService, and before any
		// ShowEvent can arrive.
		initDrugService();
		findViews();
		bindListeners();
		initData();
	}

	@Override public void onDestroy() {
		// Unregisters before the parent teardown, so this activity stops receiving ShowEvent once
		// it is being destroyed.
		unregisterBus(this);
		super.onDestroy();
	}

	/**
	 * Any ShowEvent delivered through the bus closes this screen.
	 */
	public void onEventMainThread(ShowEvent event) {
		finish();
	}
}
