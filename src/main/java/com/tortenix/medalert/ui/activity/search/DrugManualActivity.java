/*
 * Shows a drug's instruction sheet as a list of sections taken from the "entity" extra of the
 * launching intent. onCreate sets the layout, reports the page, binds the adapter to the list and
 * the back button, and then loads the data. Each section's text is cleaned before the list reaches
 * the adapter. A missing entity or an empty section list ends the screen with a toast.
 */
package com.tortenix.medalert.ui.activity.search;

import android.os.Bundle;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.entity.ManualItemEntity;
import com.tortenix.medalert.entity.ManualListEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.adapter3.ManualListAdapter;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

/**
 * 药品说明书
 */
public class DrugManualActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView listView;
    private ManualListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_manual_list);
        trackPage();
        initListView();
        setBackListener();
        loadManualData();
    }

    private void trackPage() {
        new ReportPageController().reportPageAccess("drugs_specification", null);
    }

    private void initListView() {
        setTitleBarWithShare("");
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        adapter = new ManualListAdapter(context);
        listView.setAdapter(adapter);
    }

    private void setBackListener() {
        findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
    }

    private void loadManualData() {
        ManualListEntity entity = (ManualListEntity) getIntent().getSerializableExtra("entity");
        if (entity == null || ListUtils.isEmpty(entity.data)) {
            ToastUtils.showLongToast(context, "");
            finish();
        } else {
            // Each section's text is rewritten in place: it is split on newlines, each line is
            // trimmed, blank lines are dropped and the rest are joined with a newline. For example
            // " a \n\n  b " becomes "a\nb".
            for (ManualItemEntity item : entity.data) {
                String[] detailArray = item.contentDetail.split("\n");
                StringBuilder s = new StringBuilder();
                for (String detail : detailArray) {
                    detail = detail.trim();
                    if (!StringUtils.isBlank(detail)) {
                        s.append(detail).append("\n");
                    }
                }
                // The final trim removes the newline appended after the last kept line.
                item.contentDetail = s.toString().trim();
            }
            adapter.setItems(entity.data);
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
