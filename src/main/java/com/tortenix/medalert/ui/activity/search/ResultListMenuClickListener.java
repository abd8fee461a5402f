/*
 * Handles a tap on a parent menu entry and remembers its position for the child filter menu. The
 * literal "全部" entry selects itself, closes the left drawer and reloads everything. Any other
 * entry opens the filter drawer and hands the entry to applyFilter.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.search.MenuEntity;

/**
 * Handles clicks on the parent menu in {@link ResultListActivity}.
 *
 */
class ResultListMenuClickListener implements AdapterView.OnItemClickListener {

    private final ResultListActivity activity;

    ResultListMenuClickListener(ResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before branching so that ResultListFilterClickListener can select this parent
        // later.
        activity.selectedMenuPosition = position;
        MenuEntity parentEntity = (MenuEntity) activity.leftMenuAdapter.getItem(position);
        if ("全部".equals(parentEntity.name)) {
            activity.leftMenuAdapter.selectItem(position);
            activity.leftMenuDrawer.closeMenu();
            activity.highlightTab(R.id.tv_result_filter);
            activity.resetAndLoad();
        } else {
            activity.filterMenuDrawer.openMenu();
            activity.applyFilter(parentEntity);
        }
    }
}
