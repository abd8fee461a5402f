/*
 * Lists the user's submitted feedback in a pull-to-refresh list. Its add button opens
 * FeedbackActivity, and tapping an entry opens FeedbackResultActivity. onCreate runs initData,
 * initView, bindListeners and checkLoginAndLoad in that order, and a user with no stored phone
 * number is sent to LoginActivity while this page closes. The list reloads when a ClearEvent
 * arrives on the event bus, which initData registers and onDestroy unregisters.
 */
package com.tortenix.medalert.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.entity.AppFriendlyEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.activity.login.LoginActivity;
import com.tortenix.medalert.ui.adapter2.FeedbackAdapter;
import com.tortenix.medalert.ui.event.ClearEvent;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;

public class FeedbackListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private UserController feedbackApi;
    private PullToRefreshListView listView;
    private Button addButton;
    FeedbackAdapter adapter;

    public void initData() {
        feedbackApi = new UserController();
        // 页面统计
        new ReportPageController().reportPageAccess("feed_back_list", null);
        // Registered here so that a ClearEvent posted while this page is alive triggers a reload;
        // onDestroy keeps the matching unregister.
        registerBus(this);
    }

    public void initView() {
    	setTitleBarWithShare("意见反馈");
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        adapter = new FeedbackAdapter(context);
        listView.setAdapter(adapter);
        addButton = (Button) findViewById(R.id.btn_feedback_add);
    }

    private void bindListeners() {
        addButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void checkLoginAndLoad() {
        String mobilePhone = app.getUserPhone();
        Logger.log("FeedbackListActivity", "mobilePhone="+mobilePhone);
        // A blank phone number counts as not logged in, and finish removes this page from the
        // stack once the login screen is opened.
        if (StringUtils.isBlank(mobilePhone)) {
            openActivity(LoginActivity.class);
            finish();
            return;
        }
        loadFeedbacks();
    }

    private void loadFeedbacks() {
        // Results go to FeedbackListCallback, which is given this activity; ClearEvent reloads use
        // the same method.
        feedbackApi.requestMyFriendlyList(new FeedbackListCallback(this));
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_feedback_add:
            	openActivity(FeedbackActivity.class);
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feedback_list);
        initData();
        initView();
        bindListeners();
        checkLoginAndLoad();
    }

    @Override public void onDestroy() {
        unregisterBus(this);
        super.onDestroy();
    }

    /**
     * Refetches the whole list rather than changing single rows.
     */
    public void onEventMainThread(ClearEvent event) {
        loadFeedbacks();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is cast to an adapter index. This relies on the adapter's
        // ids matching its positions, since position also counts any header rows.
        AppFriendlyEntity friendly = (AppFriendlyEntity) adapter.getItem((int) id);
        Intent intent = new Intent(this, FeedbackResultActivity.class);
        // FeedbackResultActivity reads this value back as the "id" string extra.
        intent.putExtra("id", friendly.id.toString());
        startIntent(intent);
    }

}
