/*
 * Lists the search results for one facet value, 10 per page, with a sort toggle and a loading
 * indicator. The facet comes from the "filterQueryFlg" and "itemname" extras, and "itemcount" is
 * shown as the result count. readIntentData starts in DEFAULT order and calls requestPage, which
 * advances pageIndex, shows the loading bar and hands DrugSearchCallback this activity.
 * hideLoading is left package-visible for that path. Pulling from the end
 * (ResultListTabListRefreshListener) and toggleSort reuse requestPage.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ApiService;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.adapter3.ResultListAdapter;
import com.tortenix.medalert.ui.lib.pulllist.PullMode;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ResultListTabListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    
    private ApiService searchApi;
    
    private TextView countView;
    private TextView sortView;
    PullToRefreshListView listView;
    
    ResultListAdapter drugAdapter;
    List<DrugSearchSolrDocumentEntity> drugList;
    private Enum<SortOrder> sortOrder;
    
    private String searchFlag;
    private String keyword;
    /**
     * The request's filter is this value with itemName appended directly, with no separator added.
     */
    private String filterQueryFlag;
    private String itemName;
    /**
     * Falls back to -1 when the extra is missing, and that number is shown as is.
     */
    private int itemCount;
    
    /**
     * loadingState is 1 while a request is shown as loading and -1 after hideLoading.
     */
    private int loadingState = 0;
    /**
     * Sent as the sort parameter: 1 for ascending, 2 otherwise, including in the initial DEFAULT
     * order.
     */
    private int sortFlag = 2;
    
    /**
     * pageIndex is set back to 0 before each fresh load.
     */
    int pageIndex = 0;
    
    private void initApi() {
    	searchApi = new ApiService();
        new ReportPageController().reportPageAccess("drugs_list", null);
    }
    
    private void initViews() {
    	countView = (TextView) findViewById(R.id.tv_result_count);
    	sortView = (TextView) findViewById(R.id.tv_sort);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        
        drugAdapter = new ResultListAdapter(context);
        listView.setAdapter(drugAdapter);
        // Only a pull past the end of the list triggers loading the next page.
        listView.setMode(PullMode.PULL_FROM_END);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ac_result_list_tab_list);
        
        initApi();
        initViews();
        bindClicks();
        
        // Runs last because it sends the first request, which uses the views found in initViews.
        readIntentData();
    }
    
    private void bindClicks() {
    	findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
    	findViewById(R.id.ll_sort).setOnClickListener(this);
    	
    	listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new ResultListTabListRefreshListener(this));
    }
    
    private void readIntentData() {
    	searchFlag = getIntent().getStringExtra("searchFlg");
        keyword = getIntent().getStringExtra("keyword");
        filterQueryFlag = getIntent().getStringExtra("filterQueryFlg");
        itemName = getIntent().getStringExtra("itemname");
        itemCount = getIntent().getIntExtra("itemcount", -1);
        
        setTitleBarWithShare(itemName);
        countView.setText(String.valueOf(itemCount));
        
        // Starts in DEFAULT order so the neutral icon is shown, but the request still uses
        // sortFlag 2.
        sortOrder = SortOrder.DEFAULT;
        pageIndex = 0;
        sortFlag = 2;
        drugList = new ArrayList<DrugSearchSolrDocumentEntity>();
        requestPage();
    }

    final void requestPage() {
        Logger.info("ResultListTabListActivity", "reqLemonDtDrugSearch start");
        
        pageIndex ++;
        showLoading();
        
        // Concatenates the flag and the item name. For example, "a:" plus "b" gives the filter
        // "a:b".
        searchApi.search(searchFlag, keyword, filterQueryFlag + itemName, String.valueOf(10), String.valueOf(pageIndex), String.valueOf(sortFlag),
        		new DrugSearchCallback(this));
        
        Logger.info("ResultListTabListActivity", "reqLemonDtDrugSearch end");
    }

    private void toggleSort() {
    	// From DEFAULT the first tap goes to DESC, because only DESC flips to ASC. That tap keeps
    	// sortFlag at 2 and only swaps the icon; the second tap gives ASC and flag 1.
    	sortOrder = SortOrder.DESC.equals(sortOrder) ? SortOrder.ASC : SortOrder.DESC;
        if (SortOrder.ASC.equals(sortOrder)) {
        	sortFlag = 1;
        } else {
        	sortFlag = 2;
        }
        updateSortIcon();
        
        // Restarts from page 1 with an empty list under the new order.
        pageIndex = 0;
        drugList = new ArrayList<DrugSearchSolrDocumentEntity>();
        requestPage();
    }
    
    private void updateSortIcon() {
    	int iconId;
    	if (sortOrder == SortOrder.DEFAULT) {
    		iconId = R.drawable.icon_double_arrow;
    	} else {
    		iconId = SortOrder.ASC.equals(sortOrder) ? R.drawable.icon_double_arrow_asc : R.drawable.icon_double_arrow_desc;
    	}
    	
    	Drawable drawable = getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        sortView.setCompoundDrawables(null, null, drawable, null);
    }
    
    /**
     * Both state setters are synchronized on the activity, and each refreshes the view right after
     * changing the state.
     */
    private synchronized void showLoading() {
        loadingState = 1;
        updateLoadingView();
    }
    
    final synchronized void hideLoading() {
        loadingState = -1;
        updateLoadingView();
    }
    
    private void updateLoadingView() {
        // Any positive state shows the bar, so the initial 0 and the -1 from hideLoading both hide
        // it.
        if (loadingState > 0) {
            findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pb_loading).setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View v) {
        // The base class handles every click first; only the sort row has extra handling here, so
        // the back button bound in bindClicks relies on it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_sort:
            	toggleSort();
                break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The row's id is used as the adapter position, and the chosen drug's fields are passed as
        // extras to the detail screen.
        DrugSearchSolrDocumentEntity drug = (DrugSearchSolrDocumentEntity) drugAdapter.getItem((int) id);
        Intent intent = new Intent(this, ResultDetailActivity.class);
        intent.putExtra("drugSfdaId", drug.id);
        intent.putExtra("approvalNumber", drug.approvalNumber);
        intent.putExtra("tradeName", drug.tradeName);
        intent.putExtra("productNameCn", drug.productNameCn);
        intent.putExtra("manufacturer", drug.manufacturer);
        intent.putExtra("drugIndication", drug.drugIndication);
        intent.putExtra("dosageForm", drug.dosageForm);
        intent.putExtra("specifications", drug.specifications);
        startIntent(intent);
    }
}
