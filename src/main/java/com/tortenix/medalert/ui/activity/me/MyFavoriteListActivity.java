/*
 * Lists the drugs the user has collected, read from the local DrugCollectionManager store rather
 * than the server. Each reload replaces the adapter's items, ends any pull-to-refresh animation,
 * updates the count label and shows either the empty-state view or the list. Reloads happen in
 * onCreate, on every onResume, and through a FavoriteRefreshListener that holds this activity.
 * Tapping a row opens ResultDetailActivity with the drug's fields passed as extras.
 */
package com.tortenix.medalert.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.cache.DrugCollectionManager;
import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.activity.search.ResultDetailActivity;
import com.tortenix.medalert.ui.adapter2.DrugResultAdapter;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.Logger;

public class MyFavoriteListActivity extends BaseActivity
		implements AdapterView.OnItemClickListener {	
	private DrugResultAdapter favoriteAdapter;
	private PullToRefreshListView listView;
	private TextView favoriteCountView;
	
	private DrugCollectionManager favoriteDao;
	
	private void initServices() {
		userApi = new UserController();
		
		favoriteDao = new DrugCollectionManager(context);
		
		/** === 以下为埋点 start === **/
		new ReportPageController().reportPageAccess("drug_collection_page", null);
		/** === 以下为埋点 end === **/		
	}
	
	static final String TAG = "MyFavoriteListActivity";
	private UserController userApi;
	
	private void initViews() {
		setTitleBarWithShare("收藏的药品");
		
		// Both the empty view and the content stay hidden until the first reload decides which one
		// to show.
		findViewById(R.id.rl_no_record).setVisibility(View.GONE);
		findViewById(R.id.ll_record_content).setVisibility(View.GONE);
		
		favoriteCountView = (TextView)findViewById(R.id.tv_favorite_count); 
		/* My Drug */
		listView = (PullToRefreshListView)findViewById(R.id.list_view);

		favoriteAdapter = new DrugResultAdapter(context);
		listView.setAdapter(favoriteAdapter);
		
	}
	
	private void bindListeners() {
		listView.setOnRefreshListener(new FavoriteRefreshListener(this)); 
		listView.setOnItemClickListener(this);
	}
	
	private void loadData() {
		reloadFavorites();
	}
	
	final void reloadFavorites() {
		Logger.debug(TAG, "reqLemonUtDrugTaskMyTask start");
		// With 0 items, the count shows 0, the no-record view becomes visible and the content is
		// hidden; with 3 items the count shows 3 and the reverse holds.
		favoriteAdapter.setItems(favoriteDao.queryAll());
		
		// This runs on every reload, not only after a pull, so a started refresh animation always
		// ends here.
		listView.onRefreshComplete();
		
		favoriteCountView.setText(String.valueOf(favoriteAdapter.getCount()));		
		
		findViewById(R.id.rl_no_record).setVisibility(
				(favoriteAdapter.getCount() > 0) ? View.GONE : View.VISIBLE);
		findViewById(R.id.ll_record_content).setVisibility(
				(favoriteAdapter.getCount() > 0) ? View.VISIBLE : View.GONE);
		
		Logger.debug(TAG, "reqLemonUtDrugTaskMyTask end");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id, cast to int, is used as the index into the adapter, not the click position.
		DrugSearchSolrDocumentEntity entity =
				(DrugSearchSolrDocumentEntity) favoriteAdapter.getItem((int)id);

		Intent intent = new Intent(this, ResultDetailActivity.class);
		
		intent.putExtra("drugSfdaId", entity.id); // drugSfdaId为药品
				
		intent.putExtra("approvalNumber", entity.approvalNumber); // 药品批准文号

		intent.putExtra("tradeName", entity.tradeName); // 药品名称
		intent.putExtra("productNameCn", entity.productNameCn);
		intent.putExtra("manufacturer", entity.manufacturer);
		intent.putExtra("drugIndication", entity.drugIndication);
		intent.putExtra("dosageForm", entity.dosageForm);  //剂型
		
		intent.putExtra("specifications", entity.specifications);
		
		startIntent(intent);
	}

/******************************************************************************
 * 以下为初始数据 Activity 方法 -> onCreate/onResume
 ********************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_favorite_list);
		
		initServices();
		initViews();	
		bindListeners();
		loadData();
	};
	
	@Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreate, so the first display queries the store twice; later resumes
        // pick up any changes made while the screen was hidden.
        loadData();
    }

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

}
