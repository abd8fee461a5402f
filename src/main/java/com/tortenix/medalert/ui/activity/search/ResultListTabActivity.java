/*
 * Shows a search keyword's results in three swipeable tabs (common name, goods name,
 * manufacturer), each a fragment built from the keyword and searchFlag. A bottom drawer summarises
 * four counts. onCreate runs initApi, initViews (which reads the intent and fills tabs),
 * bindClicks, then loadData. loadData sends one search of up to 100 items to TabFacetCallback. The
 * count fields start at 0, and updateDeepAnalysis writes whatever values they hold when the button
 * is pressed.
 */
package com.tortenix.medalert.ui.activity.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ApiService;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.result.DrugCommonNameResultFragment;
import com.tortenix.medalert.ui.result.DrugGoodsNameResultFragment;
import com.tortenix.medalert.ui.result.ManufacturerResultFragment;
import com.tortenix.medalert.ui.lib.menudrawer.DrawerPosition;
import com.tortenix.medalert.ui.lib.menudrawer.DrawerType;
import com.tortenix.medalert.ui.lib.menudrawer.MenuDrawer;
import com.tortenix.medalert.ui.mine.SlidingTabLayout;
import com.tortenix.medalert.util.DensityUtils;
import com.tortenix.medalert.util.DisplayUtils;
import com.tortenix.medalert.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ResultListTabActivity extends BaseActivity {

    private ApiService searchApi;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private View deepAnalysisView;
    
    private String searchFlag;
    private String keyword;
    
    MenuDrawer deepAnalysisDrawer;
    
    /**
     * Tab order here is the order the three fragments are added in readIntentData.
     */
    List<ResultListTabEntry> tabs = new ArrayList<ResultListTabEntry>();
    int manufacturerCount = 0;
    int publicCompanyCount = 0;
    int drugCount = 0;
    int trademarkCount = 0;
    
    private void initApi() {
        searchApi = new ApiService();
        new ReportPageController().reportPageAccess("similar_drugs_list", null);
    }
    
    /**
     * This search overload takes no page number or sort flag, only the filter and a page size.
     */
    private void requestCounts(String searchFlag, String keyword, String filterQueryFlg, int pageSize) {
        Logger.info("ResultListTabActivity", "reqLemonDtDrugSearch start");

        searchApi.search(searchFlag, keyword, filterQueryFlg, String.valueOf(pageSize), new TabFacetCallback(this));
        Logger.info("ResultListTabActivity", "reqLemonDtDrugSearch end");
    }
    
    private void initViews() {
    	viewPager = (ViewPager) findViewById(R.id.id_view_pager);
    	tabLayout = (SlidingTabLayout) findViewById(R.id.id_tab);
    	
    	// Must come before the pager adapter is built from this activity, because this is where
    	// keyword, searchFlag and tabs are filled.
    	readIntentData();
    	
    	ResultTabPagerAdapter pagerAdapter = new ResultTabPagerAdapter(this, getSupportFragmentManager());
    	viewPager.setAdapter(pagerAdapter);
    	tabLayout.setViewPager(viewPager);
    	
    	// Opens from the bottom, and its size is the screen width minus 130 dp. On a 1080 px wide
    	// screen at 3x density that is about 690 px.
    	deepAnalysisDrawer = MenuDrawer.attach(this, DrawerType.OVERLAY, DrawerPosition.BOTTOM, 1);
    	deepAnalysisDrawer.setTouchMode(0);
        deepAnalysisDrawer.setMenuSize(DisplayUtils.getScreenWidth() - DensityUtils.dipToPx(this, 130.0F));
        deepAnalysisView = View.inflate(this, R.layout.layout_deep_analysis, null);
        deepAnalysisDrawer.setMenuView(deepAnalysisView);
        deepAnalysisDrawer.setDropShadow(R.color.transparent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ac_result_list_tab);
        
        initApi();
        initViews();
        
        bindClicks();
        
        loadData();
    }
    
    private void readIntentData() {
        keyword = getIntent().getStringExtra("keyword");
        searchFlag = getIntent().getStringExtra("searchFlg");
        setTitleBarWithShare(keyword);
        
        tabs.add(new ResultListTabEntry(this, "通用名称", DrugCommonNameResultFragment.newInstance(keyword, searchFlag)));
        tabs.add(new ResultListTabEntry(this, "商品名称", DrugGoodsNameResultFragment.newInstance(keyword, searchFlag)));
        tabs.add(new ResultListTabEntry(this, "生产厂家", ManufacturerResultFragment.newInstance(keyword, searchFlag)));
    }
    
    private void bindClicks() {
    	findViewById(R.id.btn_deep_analysis).setOnClickListener(this);
    	// Any tap on the summary view itself is handled by DeepAnalysisCloseClickListener.
    	deepAnalysisView.setOnClickListener(new DeepAnalysisCloseClickListener(this));
    }
    
    private void loadData() {
    	// A null filter query asks for results across all facets.
    	requestCounts(searchFlag, keyword, null, 100);
    }
    
    /**
     * Refreshes all five labels from the current fields every time, then opens the drawer only if
     * it is not already showing, so repeated taps just update the numbers.
     */
    private void updateDeepAnalysis() {
    	((TextView) deepAnalysisView.findViewById(R.id.tv_drug_name)).setText(keyword);
    	((TextView) deepAnalysisView.findViewById(R.id.tv_manufacturer_count)).setText(String.valueOf(manufacturerCount));
    	((TextView) deepAnalysisView.findViewById(R.id.tv_public_company_count)).setText(String.valueOf(publicCompanyCount));
    	((TextView) deepAnalysisView.findViewById(R.id.tv_drug_count)).setText(String.valueOf(drugCount));
    	((TextView) deepAnalysisView.findViewById(R.id.tv_trademark_count)).setText(String.valueOf(trademarkCount));
    	
    	if (deepAnalysisDrawer != null && !deepAnalysisDrawer.isMenuVisible()) {
    		deepAnalysisDrawer.openMenu();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.rl_title_bar_left:
	            finish();
	            break;
	            
	        case R.id.btn_deep_analysis:
	            updateDeepAnalysis();
	            break;
        }
    }
}
