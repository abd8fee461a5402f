/*
 * Shows the user's uploaded drug-box pictures ten at a time. After a login check in onCreate,
 * loadPage asks DrugBoxController for the page at offset, and an UploadListCallback holding this
 * activity handles the reply. The list only pulls from its end, so pulling past the last row goes
 * to an UploadRefreshListener that also holds this activity.
 */
package com.tortenix.medalert.ui.activity.me;

import android.os.Bundle;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.DrugBoxController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.activity.login.LoginActivity;
import com.tortenix.medalert.ui.adapter2.MyUploadAdapter;
import com.tortenix.medalert.ui.lib.pulllist.PullMode;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyUploadListActivity extends BaseActivity {
	List<HashMap<String, Object>> records;
	PullToRefreshListView listView;
	MyUploadAdapter uploadAdapter;
	/**
	 * Offset of the next page, sent as "offset". UploadListCallback moves it by 10 after each ok
	 * reply, so a failed page is asked for again on the next pull.
	 */
	int offset = 0;
	
	private void initServices() {
		uploadApi = new DrugBoxController();
		
		/** === 以下为埋点 start === **/
		new ReportPageController().reportPageAccess("upload_recode_page", null);
		/** === 以下为埋点 end === **/		
	}
	
	static final String TAG = "MyUploadListActivity";
	private DrugBoxController uploadApi;
	
	private void initViews() {
		setTitleBarWithShare("上传记录");
		listView = (PullToRefreshListView)findViewById(R.id.list_view);

		uploadAdapter = new MyUploadAdapter(context);		
		listView.setAdapter(uploadAdapter);
		// Only a pull at the bottom triggers the refresh listener; there is no pull-down reload of
		// the first page.
		listView.setMode(PullMode.PULL_FROM_END);
	}
	
	private void bindListeners() {
		listView.setOnRefreshListener(new UploadRefreshListener(this));
	}
	
	/**
	 * Unlike the favorites and points screens, this check runs only in onCreate. A logged-in user
	 * gets an empty records list and the first page request.
	 */
	private void checkLoginAndLoad() {
		long id = app.getUserId();
		if (id <= 0) { // 用户未登录	
			openActivity(LoginActivity.class);
			finish();			
		} else { // 用户已经登录
			records = new ArrayList<HashMap<String, Object>>();
			loadPage();
		}				
	}	
	
	final void loadPage() {
		Logger.debug(TAG, "reqLemonUtDrugboxMyboxpicList start");
		// Offset and page size are sent as strings. The first call asks for offset 0 with size 10;
		// after one ok reply the next call asks for offset 10.
		uploadApi.listMyBoxPics(
				String.valueOf(offset), 
				String.valueOf(10), 
				new UploadListCallback(this));
		Logger.debug(TAG, "reqLemonUtDrugboxMyboxpicList end");
	}

/******************************************************************************
 * 以下为初始数据 Activity 方法 -> onCreate
 ********************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_upload_list);
		
		initServices();
		initViews();	
		bindListeners();
		checkLoginAndLoad();
	};

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}
}
