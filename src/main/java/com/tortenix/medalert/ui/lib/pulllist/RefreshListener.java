/*
 * Called by PullToRefreshBase once per pull, with itself as the argument.
 */
package com.tortenix.medalert.ui.lib.pulllist;

import android.view.View;

public interface RefreshListener<V extends View> {
    void onRefresh(PullToRefreshBase<V> refreshView);
}
