/*
 * Search screen for the indication type: it shows an expandable list parsed from the
 * indicationTxt.json asset and a search box that opens ResultListActivity. A typed keyword goes
 * through onEditorAction or the title-bar button, which both require a trimmed length above 1.
 * searchKeyword stores the keyword in SearchHistoryPrefs under the current searchType before it
 * launches the result list. onCreate registers on the event bus, finds views, binds listeners and
 * loads data in that order, because initData writes to searchTypeText and listView. A ShowEvent
 * closes the screen.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.prefs.SearchHistoryPrefs;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.event.ShowEvent;
import com.tortenix.medalert.util.JsonConverter;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class SearchBySYZListActivity extends BaseActivity implements TextView.OnEditorActionListener {

	private TextView searchTypeText = null;

	/**
	 * Package-visible, like listView, indications and selectedGroup, so classes in this package
	 * that are given this activity can reach them.
	 */
	EditText searchEdit = null;

	ExpandableListView listView = null;

	/**
	 * Stays null if the asset fails to parse.
	 */
	List<Object> indications = null;

	/**
	 * Starts at -1, outside any valid group position, which counts from 0.
	 */
	int selectedGroup = -1;

	private int searchType = 0;

	private TextWatcher textWatcher = new SYZSearchTextWatcher(this);

	private void registerEventBus() {
		registerBus(this);
	}

	/**
	 * new Handler() binds to the calling thread's looper, so this must be called on a thread that
	 * has one. Posting defers the scroll until the current work on that queue has finished.
	 */
	public static void scrollToGroup(
			ExpandableListView expandableListView, int groupPosition,
			View groupView) {
		new Handler()
				.post(new ExpandScrollRunnable(expandableListView,
						groupPosition, groupView));
	}

	private void findViews() {

		searchEdit = (EditText) findViewById(R.id.edit_text);
		// The delete icon starts hidden, yet bindListeners still gives it a click listener.
		findViewById(R.id.iv_search_del).setVisibility(View.GONE);
		searchTypeText = (TextView) findViewById(R.id.tv_search_type);
		listView =
				(ExpandableListView) findViewById(R.id.main_expandablelistview);
	}

	private void bindListeners() {
		findViewById(R.id.edit_text).setOnClickListener(this);
		findViewById(R.id.iv_search_del).setOnClickListener(this);
		findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
		findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnEditorActionListener(this);
	}

	@Override public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = searchEdit.getText().toString();
			// E.g. " a " trims to "a", length 1, and is rejected, while "ab" is accepted.
			// Returning true consumes the search action; false, after the toast or for other
			// actions, leaves default handling in place.
			if (!StringUtils.isBlank(keyword) && keyword.trim().length() > 1) {
				searchKeyword(keyword);
				return true;
			}
			ToastUtils.showLongToast(context, "请输入2个字符以上的关键字进行检索");
		}
		return false;
	}

	final void searchKeyword(String keyword) {
		Logger.log("SearchBySYZListActivity", "keyword:" + keyword);
		SearchHistoryPrefs.getInstance().addSearchKeyword(keyword, searchType);
		Intent intent = new Intent(this, ResultListActivity.class);
		// searchType 2 sends searchFlg "1" and every other type sends "4". searchType comes from
		// the intent in initData and defaults to 0.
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
		searchTypeText.setText("适应症");
		// A read failure gives an empty string rather than an exception.
		String text = readAssetText(getBaseContext(), "indicationTxt.json");
		try {
			JsonConverter converter = new JsonConverter();
			indications = converter.parseJsonArray(text);
		} catch (Exception e) {
			// Parse errors are only printed; the adapter and listeners below are attached anyway.
			e.printStackTrace();
		}
		reportController.reportPageAccess("drug_search_indication", null);
		listView.setAdapter(new SYZExpandableAdapter(this));
		listView.setOnGroupClickListener(new SYZGroupClickListener(this));
		listView.setOnChildClickListener(new SYZChildClickListener(this));
	}

	/**
	 * 读取asset目录下文件
	 * 
	 * @return content
	 */
	public String readAssetText(Context context, String fileName) {
		StringBuilder builder = new StringBuilder();
		try {
			// Lines are joined without separators and decoded with the platform default charset;
			// for JSON the dropped newlines are only whitespace.
			InputStream in = context.getAssets().open(fileName);
			BufferedReader bufReader =
					new BufferedReader(new InputStreamReader(in));
			try {
				String line = null;
				while ((line = bufReader.readLine()) != null)
					builder.append(line);
			} finally {
				// Closing the BufferedReader also closes the asset stream. If open() itself
				// throws, nothing was opened.
				bufReader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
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
			// Clearing the text fires the text watcher like any other edit.
			searchEdit.setText("");
			break;
		default:
			break;
		}
	}

	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_search_by_syz);
		registerEventBus();
		findViews();
		bindListeners();
		initData();
	}

	@Override public void onDestroy() {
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
