/*
 * Shows a list of approval-number entries handed over in the "dateMap" extra of the launching
 * intent. onCreate sets the layout, reports the page visit, binds the adapter to the
 * pull-to-refresh list and the title-bar back button, and then fills the adapter. The order
 * matters because loadData writes into the adapter that initListView creates. If the extra is
 * absent or empty, the screen shows a toast and closes instead of showing an empty list.
 */
package com.tortenix.medalert.ui.activity.search;

import android.os.Bundle;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.adapter3.ApprovalNumberAdapter;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.ArrayList;

/**
 * 国药准字详情列表
 */
public class ApprovalNumberInfoActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView listView;

    private ApprovalNumberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_approval_number_info_list);
        trackPage();
        initListView();
        setBackListener();
        loadData();
    }

    private void trackPage() {
        new ReportPageController().reportPageAccess("approval_number_info", null);
    }

    private void initListView() {
        setTitleBarWithShare("国药准字详情");
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        adapter = new ApprovalNumberAdapter(context);
        listView.setAdapter(adapter);
    }

    private void setBackListener() {
        findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    private void loadData() {
        // The extra is read as a raw ArrayList, so the element type is not checked here and is
        // left to the adapter.
        ArrayList dateMap = (ArrayList) getIntent().getSerializableExtra("dateMap");
        if (dateMap == null || ListUtils.isEmpty(dateMap)) {
            ToastUtils.showLongToast(context, "");
            finish();
        } else {
            adapter.setItems(dateMap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
        }
    }

}
