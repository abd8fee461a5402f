/*
 * Supplies a ListView built from the same XML attributes and reports whether it is scrolled fully
 * to its first or last item. The adapter and item clicks pass straight to that list.
 */
package com.tortenix.medalert.ui.lib.pulllist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes on a pull from its top or bottom. The inner list takes the XML
 * attributes (divider, selector...) and the id android.R.id.list.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = refreshableView;
        // An empty list counts as ready at both ends. Otherwise the first item must be at position
        // 0 with its top not above the top padding, so a partly scrolled first row blocks the
        // pull.
        return lv.getChildCount() == 0
                || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = refreshableView;
        int n = lv.getChildCount();
        // getChildAt is reached only when n is above zero. The last row must be the adapter's last
        // item and must end within the bottom padding.
        return n == 0 || (lv.getLastVisiblePosition() == lv.getCount() - 1
                && lv.getChildAt(n - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom());
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }
}
