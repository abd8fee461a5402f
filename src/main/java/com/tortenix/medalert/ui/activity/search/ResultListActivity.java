/*
 * Shows a paged drug search result list with four tabs (all results, a warning subset, a sort
 * toggle and a facet filter) and two right-side drawers for picking a filter field and then a
 * value. onCreate builds the views and drawers, binds clicks, then readIntentData starts the first
 * request through resetAndLoad. Each request goes through requestDrugs, which advances pageIndex
 * and hands ResultListSearchCallback this activity. The activity's fields (drugList, pageIndex,
 * sortOrder, currentQuery, the menu lists) are left package-visible for those helper listeners and
 * callbacks. The facet lists behind the filter drawer are built once by buildFilterMenus and
 * swapped into the drawer by applyFilter.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ApiService;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.entity.DrugSearchFacetFieldEntity;
import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.entity.search.MenuEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.adapter3.MenuListAdapter;
import com.tortenix.medalert.ui.adapter3.ResultListAdapter;
import com.tortenix.medalert.ui.event.ShowEvent;
import com.tortenix.medalert.ui.lib.menudrawer.DrawerPosition;
import com.tortenix.medalert.ui.lib.menudrawer.DrawerType;
import com.tortenix.medalert.ui.lib.menudrawer.MenuDrawer;
import com.tortenix.medalert.ui.lib.pulllist.PullMode;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.DensityUtils;
import com.tortenix.medalert.util.DisplayUtils;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResultListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String LOG_TAG = "ResultListActivity";

    private ApiService searchApi;
    
    private EditText searchEdit;
    private TextView sortView;
    private TextView filterView;
    PullToRefreshListView listView;
    
    ResultListAdapter drugAdapter;
    List<DrugSearchSolrDocumentEntity> drugList;
    
    /**
     * Read from the "searchFlg" extra and sent with every search; onClick also uses it to pick
     * which search screen to reopen.
     */
    private String searchFlag;
    private String keyword;
    
    MenuDrawer leftMenuDrawer;
    MenuListAdapter leftMenuAdapter;
    MenuDrawer filterMenuDrawer;
    MenuListAdapter filterMenuAdapter;
    
    /**
     * Each facet menu list stays null or empty until buildFilterMenus fills it, and after that it
     * is never rebuilt.
     */
    private List<MenuEntity> drugNameMenus;
    private List<MenuEntity> goodsNameMenus;
    private List<MenuEntity> manufacturerMenus;
    private List<MenuEntity> securityMenus;
    
    /**
     * Starts null and is set by resetAndLoad or toggleSort before the first request. Only ASC
     * changes the request's sort flag.
     */
    Enum<SortOrder> sortOrder;
    
    /**
     * Number of the last page requested; zero means nothing has been requested since the last
     * reset.
     */
    int pageIndex = 0;
    private int sortFlag = 2;
    
    int selectedMenuPosition = 0;
    /**
     * Filter query sent with the next request; resetAndLoad and toggleSort set it back to null,
     * which drops any active filter.
     */
    String currentQuery = null;
    
    /**
     * Created at field initialisation with this activity, so they exist before initLeftMenu and
     * initFilterMenu attach them.
     */
    private AdapterView.OnItemClickListener leftMenuItemListener = new ResultListMenuClickListener(this);
    
    private AdapterView.OnItemClickListener filterItemListener = new ResultListFilterClickListener(this);
    
    private List<MenuEntity> buildMenuEntities(DrugSearchFacetFieldEntity e) {
    	List<MenuEntity> ret = new ArrayList<MenuEntity>();
    	MenuEntity firstMenu = new MenuEntity("全部", null);
    	firstMenu.selected = true;
    	ret.add(firstMenu);
    	
    	for (String field : e.detail.keySet()) {
    		if (StringUtils.isBlank(field)) {
    			continue;
    		}
    		String clean = StringUtils.removeAll(field, "通用名称：");
    		clean = StringUtils.removeAll(clean, "商品名称：");
    		clean = StringUtils.removeAll(clean, "\u00a0");
    		ret.add(new MenuEntity(clean, e.name + ":" + clean));
    	}
    	return ret;
    }
    
    /**
     * Fills the filter drawer with the value list that matches the field chosen in the first
     * drawer. A flag that matches none of the four names leaves the filter drawer's items
     * unchanged.
     */
    void applyFilter(MenuEntity entity) {
    	if ("drugCommonName_s".equals(entity.filterQueryFlg)) {
    		filterMenuAdapter.setItems(drugNameMenus);
    	} else if ("drugGoodsName_s".equals(entity.filterQueryFlg)) {
    		filterMenuAdapter.setItems(goodsNameMenus);
    	} else if ("manufacturer_s".equals(entity.filterQueryFlg)) {
    		filterMenuAdapter.setItems(manufacturerMenus);
    	} else if ("drugSecurityClassification".equals(entity.filterQueryFlg)) {
    		filterMenuAdapter.setItems(securityMenus);
    	}
    }
    
    /**
     * Stores a menu for each recognised facet name only while that list is still null or empty, so
     * later responses never replace a list already built. The security list ignores the facet's
     * detail. It always holds four fixed entries with queries "drugSecurityClassification:0"
     * through ":3", and none of them is preselected.
     */
    void buildFilterMenus(List<DrugSearchFacetFieldEntity> facetFields) {
    	for (DrugSearchFacetFieldEntity e : facetFields) {
    		if ("drugCommonName_s".equals(e.name) && ListUtils.isEmpty(drugNameMenus)) {
    			drugNameMenus = buildMenuEntities(e);
    		} else if ("drugGoodsName_s".equals(e.name) && ListUtils.isEmpty(goodsNameMenus)) {
    			goodsNameMenus = buildMenuEntities(e);
    		} else if ("manufacturer_s".equals(e.name) && ListUtils.isEmpty(manufacturerMenus)) {
    			manufacturerMenus = buildMenuEntities(e);
    		} else if ("drugSecurityClassification".equals(e.name) && ListUtils.isEmpty(securityMenus)) {
    			securityMenus = new ArrayList<MenuEntity>();
    			
    			MenuEntity firstMenu = new MenuEntity("推荐", "drugSecurityClassification:0");
    	    	securityMenus.add(firstMenu);
    	    	
    	    	MenuEntity secondMenu = new MenuEntity("一般", "drugSecurityClassification:1");
    	    	securityMenus.add(secondMenu);
    	    	
    	    	MenuEntity thirdMenu = new MenuEntity("慎重", "drugSecurityClassification:2");
    	    	securityMenus.add(thirdMenu);
    	    	
    	    	MenuEntity fourthMenu = new MenuEntity("不推荐", "drugSecurityClassification:3");
    	    	securityMenus.add(fourthMenu);
    		}
    	}
    }
    
    // Deep copy through serialization
    @SuppressWarnings("unchecked")
	private List<DrugSearchSolrDocumentEntity> copyList(List<DrugSearchSolrDocumentEntity> entities) {
    	List<DrugSearchSolrDocumentEntity> result = null;
    	// An empty or null input gives a new empty list.
    	if (ListUtils.isEmpty(entities)) {
    		result = new ArrayList<DrugSearchSolrDocumentEntity>();
    	} else {
    		try {
	    		// Writing the whole list and reading it back gives new entity objects, so the
	    		// caller gets copies rather than the objects held in drugList. This needs the list
	    		// and its entities to be serialisable; on any failure the error is logged and null
	    		// is returned.
	    		ByteArrayOutputStream bo = new ByteArrayOutputStream();  
		        ObjectOutputStream oo = new ObjectOutputStream(bo);  
		        oo.writeObject(entities);
		        
		        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
		        ObjectInputStream oi = new ObjectInputStream(bi);
		        
		        result = (List<DrugSearchSolrDocumentEntity>) oi.readObject();
    		} catch (Exception e) {
    			Logger.error(LOG_TAG, e.getMessage());
    			e.printStackTrace();
    		}
    	}
        
        return result;
    }
    
    /**
     * Resets all four tab labels to grey, then colours only the label with the given id red. The
     * filter tab's icon shows its pressed variant only when id is the filter label itself, so
     * highlighting any other tab turns it back to the plain icon.
     */
    void highlightTab(int id) {
    	TextView tv_all_data = (TextView) findViewById(R.id.tv_all_data);
    	TextView tv_warning = (TextView) findViewById(R.id.tv_warning);
    	TextView tv_sort = (TextView) findViewById(R.id.tv_sort);
    	TextView tv_result_filter = (TextView) findViewById(R.id.tv_result_filter);
    	tv_all_data.setTextColor(Color.parseColor("#9B9B9B"));
    	tv_warning.setTextColor(Color.parseColor("#9B9B9B"));
    	tv_sort.setTextColor(Color.parseColor("#9B9B9B"));
    	tv_result_filter.setTextColor(Color.parseColor("#9B9B9B"));
    	
    	int iconId = (id == R.id.tv_result_filter) ? R.drawable.icon_filter_p : R.drawable.icon_filter;
    	Drawable drawable = getResources().getDrawable(iconId);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // to its natural size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        filterView.setCompoundDrawables(null, null, drawable, null);
        
        TextView tv = (TextView) findViewById(id);
        tv.setTextColor(Color.parseColor("#F25252"));
    }
    
    private void initApi() {
        searchApi = new ApiService();
        new ReportPageController().reportPageAccess("drugs_list", null);
    }
    
    private void initViews() {
    	searchEdit = (EditText) findViewById(R.id.edit_text);
    	// With no key listener the field cannot be typed into; taps reach onClick instead, which
    	// leaves for the search screen.
    	searchEdit.setKeyListener(null);
        
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        drugAdapter = new ResultListAdapter(context);
        listView.setAdapter(drugAdapter);
        // Only pulling past the end of the list fires the refresh listener, which is where the
        // next page is loaded.
        listView.setMode(PullMode.PULL_FROM_END);
        
        sortView = (TextView) findViewById(R.id.tv_sort);
        filterView = (TextView) findViewById(R.id.tv_result_filter);
        
        initLeftMenu();
        initFilterMenu();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Order matters: the views must exist before bindClicks attaches listeners to them.
        // readIntentData runs last because it sends the first request, which uses searchApi,
        // listView and sortView.
        setContentView(R.layout.ac_result_list);
        
        initApi();
        initViews();
        bindClicks();
        
        readIntentData();
    }
    
    /**
     * pageIndex is raised before the request, so after a reset to 0 the first request asks for
     * page "1". Each page holds 10 items. sortFlag is 1 for ASC and 2 for DESC or DEFAULT.
     */
    final void requestDrugs(String filterQuery) {
        Logger.info(LOG_TAG, "reqLemonDtDrugSearch start");
        
        pageIndex ++;
        if (SortOrder.ASC.equals(sortOrder)) {
        	sortFlag = 1;
        } else {
        	sortFlag = 2;
        }
        // The page size is fixed at 10, and all three numbers are sent as strings.
        searchApi.search(searchFlag, keyword, filterQuery, String.valueOf(10), String.valueOf(pageIndex), String.valueOf(sortFlag),
        		new ResultListSearchCallback(this));
        
        Logger.info(LOG_TAG, "reqLemonDtDrugSearch end");
    }
    
    private void initLeftMenu() {
    	// Despite its name this drawer opens from the right. It holds the field choices, and
    	// initFilterMenu attaches a second right-side drawer that holds the values.
    	leftMenuDrawer = MenuDrawer.attach(this, DrawerType.OVERLAY, DrawerPosition.RIGHT, 1);
    	leftMenuDrawer.setTouchMode(0);
        
        View menuView = View.inflate(this, R.layout.layout_main_menu_drawer, null);
        ListView menuListView = (ListView) menuView.findViewById(R.id.list_main_menudrawer);
        leftMenuAdapter = new MenuListAdapter(this);
        menuListView.setAdapter(leftMenuAdapter);

        // Both drawers leave a 40 dp strip of the screen uncovered.
        int width = DisplayUtils.getScreenWidth() - DensityUtils.dipToPx(this, 40.0F);
        leftMenuDrawer.setMenuSize(width);

        leftMenuDrawer.setMenuView(menuView);
        leftMenuDrawer.setDropShadow(R.color.transparent);
        
        menuListView.setOnItemClickListener(leftMenuItemListener);
        
        View closeBtn = menuView.findViewById(R.id.rl_title_bar_left);
        closeBtn.setOnClickListener(new FilterCloseClickListener(this));
        
        // The field names given to the last three entries are the flags that applyFilter
        // recognises.
        List<MenuEntity> items = new ArrayList<MenuEntity>();
        MenuEntity firstMenu = new MenuEntity("全部");
        firstMenu.selected = true;
        items.add(firstMenu);
        items.add(new MenuEntity("通用名称", "drugCommonName_s"));
        items.add(new MenuEntity("商品名称", "drugGoodsName_s"));
        items.add(new MenuEntity("生产厂商", "manufacturer_s"));
        leftMenuAdapter.setItems(items);
    }
    
    private void initFilterMenu() {
    	filterMenuDrawer = MenuDrawer.attach(this, DrawerType.OVERLAY, DrawerPosition.RIGHT, 1);
    	filterMenuDrawer.setTouchMode(0);
        
        View menuView = View.inflate(this, R.layout.layout_main_menu_drawer, null);
        ListView menuListView = (ListView) menuView.findViewById(R.id.list_main_menudrawer);
        filterMenuAdapter = new MenuListAdapter(this);
        menuListView.setAdapter(filterMenuAdapter);

        int width = DisplayUtils.getScreenWidth() - DensityUtils.dipToPx(this, 40.0F);
        filterMenuDrawer.setMenuSize(width);

        filterMenuDrawer.setMenuView(menuView);
        
        menuListView.setOnItemClickListener(filterItemListener);
        
        View closeBtn = menuView.findViewById(R.id.rl_title_bar_left);
        closeBtn.setOnClickListener(new SortCloseClickListener(this));
    }
    
    private void bindClicks() {
    	findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
    	findViewById(R.id.ll_search_center).setOnClickListener(this);
    	findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
    	
    	findViewById(R.id.ll_all_data).setOnClickListener(this);
    	findViewById(R.id.ll_warning).setOnClickListener(this);
    	findViewById(R.id.ll_sort).setOnClickListener(this);
    	findViewById(R.id.ll_result_filter).setOnClickListener(this);
    	
    	searchEdit.setOnClickListener(this);
    	listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new ResultListRefreshListener(this));
    }
    
    private void readIntentData() {
    	searchFlag = getIntent().getStringExtra("searchFlg");
        keyword = getIntent().getStringExtra("keyword");
        // Writes the keyword into the field that initViews made read-only.
        searchEdit.setText(keyword);
        
        drugList = new ArrayList<DrugSearchSolrDocumentEntity>();
        resetAndLoad();
    }

    final void updateSortIcon() {
    	int iconId;
    	// DEFAULT shows the neutral double arrow. Any other value shows ASC's icon only for ASC,
    	// so DESC and a null order both get the descending icon.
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
     * Starts the list over: descending order, paging re-enabled, page counter back to 0 so the
     * next request asks for page 1, an empty drugList, and no filter.
     */
    final void resetAndLoad() {
    	sortOrder = SortOrder.DESC;
    	updateSortIcon();
    	
    	listView.setMode(PullMode.PULL_FROM_END);
    	
    	pageIndex = 0;
        drugList = new ArrayList<DrugSearchSolrDocumentEntity>();
        
        currentQuery = null;
        requestDrugs(currentQuery);
    }
    
    /**
     * Builds the warning view only from drugList as loaded so far; no new request is sent. Paging
     * is disabled so the warning rows cannot be extended by a pull. Entries scoring at least 44.0
     * are copied, sorted with SolrScoreComparator and cut to the first 4. For example, 7 matching
     * entries show only the first 4 after sorting.
     */
    private void loadWarningList() {
    	sortOrder = SortOrder.DESC;
    	updateSortIcon();
    	
    	listView.setMode(PullMode.DISABLED);
    	
        List<DrugSearchSolrDocumentEntity> warningList = new ArrayList<DrugSearchSolrDocumentEntity>();
    	for (DrugSearchSolrDocumentEntity e : drugList) {
    		if (e.drugScore >= 44.0) {
    			warningList.add(e);
    		}
    	}
    	
    	warningList = copyList(warningList);
    	Collections.sort(warningList, new SolrScoreComparator(this));
    	if (warningList.size() > 4) {
    		warningList = warningList.subList(0, 4);
    	}
    	
    	drugAdapter.setItems(warningList);
    }
    
    private void toggleSort() {
    	// DESC goes to ASC; ASC, DEFAULT or null all go to DESC.
    	sortOrder = SortOrder.DESC.equals(sortOrder) ? SortOrder.ASC : SortOrder.DESC;
    	updateSortIcon();
        
        listView.setMode(PullMode.PULL_FROM_END);
        
    	// A new order restarts paging from page 1 with an empty list and clears any filter.
    	pageIndex = 0;
        drugList = new ArrayList<DrugSearchSolrDocumentEntity>();
        
        currentQuery = null;
        requestDrugs(currentQuery);
    }
    
    /**
     * Does nothing while the drawer is already showing.
     */
    public void openSearchMenu() {
        if (leftMenuDrawer == null || leftMenuDrawer.isMenuVisible()) {
            return;
        }
        leftMenuDrawer.openMenu();
    }
    
    @Override
    public void onBackPressed() {
    	// The filter drawer is closed first, then the field drawer, and only when neither is
    	// showing does Back leave the screen.
    	if (filterMenuDrawer != null && filterMenuDrawer.isMenuVisible()) {
    		filterMenuDrawer.closeMenu();
    	} else {
    		if (leftMenuDrawer != null && leftMenuDrawer.isMenuVisible()) {
    			leftMenuDrawer.closeMenu();
    		} else {
    			super.onBackPressed();
    		}
    	}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.rl_title_bar_left:
	        	finish();
	            break;
	            
	        // Tapping the search bar closes this screen and posts a ShowEvent. It then opens the
	        // search screen that matches searchFlag: "1" and "4" each have their own screen and
	        // searchType, and any other value only closes this screen.
	        case R.id.ll_search_center:
	        case R.id.edit_text:
	            finish();
	            postBusEvents(new ShowEvent());
	            if ("1".equals(searchFlag)) {
	            	Intent intent = new Intent(this, SearchByYPMListActivity.class);
	            	intent.putExtra("searchType", 2);
	            	startIntent(intent);
	            } else if ("4".equals(searchFlag)) {
	            	Intent intent = new Intent(this, SearchBySYZListActivity.class);
	            	intent.putExtra("searchType", 1);
	            	startIntent(intent);
	            }
	            break;
	            
	        case R.id.rl_title_bar_right:
	        	openActivity(CaptureActivity.class);
	        	this.finish();
	            break;
	            
	        // below are tab click events
	        case R.id.ll_all_data:
	        	resetAndLoad();
	        	highlightTab(R.id.tv_all_data);
	            break;
	        case R.id.ll_warning:
	        	loadWarningList();
	        	highlightTab(R.id.tv_warning);
	            break;
	        case R.id.ll_sort:
	        	toggleSort();
	        	highlightTab(R.id.tv_sort);
	            break;
	        case R.id.ll_result_filter:
	            // Unlike the other tabs, the filter tab opens the field drawer and does not call
	            // highlightTab here.
	            openSearchMenu();
	            break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The row's id is used as the adapter position. Every field the detail screen shows is
        // passed as an extra, so it needs no lookup of its own.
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
