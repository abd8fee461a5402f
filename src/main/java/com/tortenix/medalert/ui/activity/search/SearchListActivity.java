/*
 * A drug search screen with two modes, picked by the "searchType" intent extra. In mode 1 it shows
 * indication categories, parsed from a bundled JSON asset, in an expandable list. Any other value
 * searches by drug name. A keyword can be submitted from the title-bar button, the keyboard's
 * search action or a tapped history row. Each of these records it in the per-type search history
 * and opens ResultListActivity. The history list and its empty-state view are rebuilt from
 * SearchHistoryPrefs for the current type.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.KeywordController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.prefs.SearchHistoryPrefs;
import com.tortenix.medalert.ui.adapter3.SearchListAdapter;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.JsonConverter;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {

    /**
     * Read once in setupSearchMode and reused as the history key and the searchFlg selector.
     */
    private int searchType;
    EditText searchEditText;
    SearchListAdapter keywordAdapter;
    private TextView searchTypeText;
    private PullToRefreshListView pullListView;
    ExpandableListView indicationListView = null;
    /**
     * Stays null outside mode 1, or when the asset fails to parse.
     */
    List<Object> indicationGroups = null;
    int selectedPosition = -1;
    private KeywordController keywordSearchApi;

    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        // Order matters: views must be found before listeners are attached to them, and
        // setupSearchMode writes into searchTypeText and indicationListView.
        createSearchApi();
        initViews();
        bindListeners();
        setupSearchMode();
    }

    private void createSearchApi() {
        keywordSearchApi = new KeywordController();
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.edit_text);
        pullListView = (PullToRefreshListView) findViewById(R.id.list_view);

        keywordAdapter = new SearchListAdapter(context);
        pullListView.setAdapter(keywordAdapter);
        // The clear button starts hidden because the field starts empty.
        findViewById(R.id.iv_search_del).setVisibility(View.GONE);
        searchTypeText = (TextView) findViewById(R.id.tv_search_type);

        indicationListView = (ExpandableListView) findViewById(R.id.main_expandablelistview);
    }

    private void bindListeners() {
        findViewById(R.id.edit_text).setOnClickListener(this);
        findViewById(R.id.iv_search_del).setOnClickListener(this);
        findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
        findViewById(R.id.rl_title_bar_left).setOnClickListener(this);

        pullListView.setOnItemClickListener(this);
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setOnEditorActionListener(this);
    }

    /**
     * The keyword is stored in history before the launch. Only type 2 maps to searchFlg "1"; every
     * other type, including indication mode 1 and the default 0, sends "4".
     */
    final void searchKeyword(String keyword) {
        Logger.log("SearchListActivity", "keyword:" + keyword);
        SearchHistoryPrefs.getInstance().addSearchKeyword(keyword, searchType);
        Intent intent = new Intent(this, ResultListActivity.class);
        if (searchType == 2) {
            intent.putExtra("searchFlg", "1");
        } else {
            intent.putExtra("searchFlg", "4");
        }
        intent.putExtra("keyword", keyword);
        startIntent(intent);
    }

    private void setupSearchMode() {
        ReportPageController eventTracker = new ReportPageController();

        // A missing extra gives 0, which takes the drug-name branch below.
        searchType = getIntent().getIntExtra("searchType", 0);
        if (searchType == 1) {
            searchTypeText.setText("适应症");
            String content = readAssetText(getBaseContext(), "indicationTxt.json");
            // If parsing throws, the failure is only printed and indicationGroups stays null, yet
            // it is still handed to the adapter.
            try {
                JsonConverter converter = new JsonConverter();
                indicationGroups = converter.parseJsonArray(content);
            } catch (Exception e) {
                e.printStackTrace();
            }

            eventTracker.reportPageAccess("drug_search_indication", null);

            indicationListView.setAdapter(new SYZExpandableAdapter(this, indicationGroups));
            indicationListView.setOnGroupClickListener(new GroupClickListener(this));
            indicationListView.setOnChildClickListener(new ChildClickListener(this));
        } else {
            searchTypeText.setText("药品名");
            findViewById(R.id.rl_hot_indication).setVisibility(View.GONE);

            eventTracker.reportPageAccess("drug_search_name", null);
        }

        // Runs in both modes, so the history for the chosen searchType shows either way.
        refreshHistory();
    }

    /**
     * Each stored keyword is wrapped in a map under "keyWord", the key onItemClick reads back.
     * When history is empty the adapter is left untouched, so visibility then follows whatever
     * items it already holds. For example, three stored keywords show the list and hide the
     * no-record view.
     */
    final void refreshHistory() {
        List<String> lstKeyword = SearchHistoryPrefs.getInstance().getSearchHistory(searchType);
        if (!ListUtils.isEmpty(lstKeyword)) {
            List<HashMap<String, Object>> lstVal = new ArrayList<HashMap<String, Object>>();
            for (String keyword : lstKeyword) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("keyWord", keyword);
                lstVal.add(map);
            }
            keywordAdapter.setItems(lstVal);
        }
        findViewById(R.id.list_view).setVisibility(keywordAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_no_record).setVisibility(keywordAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by the int-cast id, not by position. String.valueOf turns a missing
        // "keyWord" value into the text "null" rather than throwing.
        searchKeyword(String.valueOf(((HashMap) keywordAdapter.getItem((int) id)).get("keyWord")));
    }

    /**
     * Indication mode sends no request. Other modes send the raw, untrimmed field text, and the
     * result arrives through KeywordSearchCallback.
     */
    final void requestKeywordSearch() {
        Logger.log("SearchListActivity", "reqDtKeywordSearchKey start");
        if (searchType != 1) {
            String keyword = searchEditText.getText().toString();
            keywordSearchApi.reqDtKeywordSearchKey(keyword, new KeywordSearchCallback(this));
            Logger.log("SearchListActivity", "reqDtKeywordSearchKey end");
        }

    }

    public static void scrollToGroup(final ExpandableListView listView, final int groupPos, final View v) {
        // The Handler binds to the calling thread's Looper, so this must be called from a Looper
        // thread, usually the UI thread. The scroll then runs after the current message finishes.
        new Handler().post(new ExpandScrollRunnable(listView, groupPos, v));
    }

    /**
     * Lines are joined with no separators, which suits single-value JSON. A missing asset or a
     * read error is only printed, giving "" or whatever was read before the failure.
     */
    public String readAssetText(Context context, String fileName) {
        String line = "";
        StringBuilder sb = new StringBuilder();
        try {
            // 为了获取Asset目录下的文件系统我们需要通过Context指定的assets
            AssetManager assetManager = context.getAssets();

            // InputStreamReader without a charset uses the platform default, which is UTF-8 on
            // Android.
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            try {
                while ((line = bf.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                // Closing in finally releases the asset stream even if readLine throws partway.
                bf.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_title_bar_left:
            this.finish();
            break;
        case R.id.rl_title_bar_right:
            String keyword = searchEditText.getText().toString();
            // The length test uses the trimmed text: " a " trims to 1 and shows the toast, while
            // "ab" passes. The untrimmed text is what gets searched.
            if (StringUtils.isEmpty(keyword) || keyword.trim().length() <= 1) {
                ToastUtils.show(context, "请输入2个字符以上的关键字进行检索");
            } else {
                searchKeyword(keyword);
            }
            break;
        case R.id.iv_search_del:
            // Only the field is cleared; whatever the text watcher does on change follows from
            // this.
            searchEditText.setText("");
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions fall through to false, leaving the keyboard's default handling in
        // place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = searchEditText.getText().toString();
            if (StringUtils.isEmpty(keyword) || keyword.trim().length() <= 1) {
                ToastUtils.show(context, "请输入2个字符以上的关键字进行检索");
            } else {
                searchKeyword(keyword);
                // True is returned only when a search actually launched. Rejected input returns
                // false after the toast.
                return true;
            }
        }
        return false;
    }
}
