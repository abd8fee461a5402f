/*
 * Handles a tap on a child filter entry. It marks the chosen parent and child, closes both
 * drawers, resets sorting to DEFAULT and highlights the filter tab. The literal "全部" entry reloads
 * everything through resetAndLoad. Any other entry starts a fresh search from page 0, with its
 * filterQueryFlg as the current query.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.search.MenuEntity;
import com.tortenix.medalert.ui.lib.pulllist.PullMode;

import java.util.ArrayList;

/**
 * Handles clicks on the child filter menu in {@link ResultListActivity}.
 *
 */
class ResultListFilterClickListener implements AdapterView.OnItemClickListener {

    private final ResultListActivity activity;

    ResultListFilterClickListener(ResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuEntity childEntity = (MenuEntity) activity.filterMenuAdapter.getItem(position);
        activity.leftMenuAdapter.selectItem(activity.selectedMenuPosition);
        activity.filterMenuAdapter.selectItem(position);
        activity.filterMenuDrawer.closeMenu();
        activity.leftMenuDrawer.closeMenu();
        activity.sortOrder = SortOrder.DEFAULT;
        activity.highlightTab(R.id.tv_result_filter);
        activity.updateSortIcon();
        if ("全部".equals(childEntity.name)) {
            activity.resetAndLoad();
        } else {
            activity.listView.setMode(PullMode.PULL_FROM_END);
            // The page index and list are reset before the request, so the first reply replaces
            // the old results instead of appending to them.
            activity.pageIndex = 0;
            activity.drugList = new ArrayList<>();
            activity.currentQuery = childEntity.filterQueryFlg;
            activity.requestDrugs(activity.currentQuery);
        }
    }
}
